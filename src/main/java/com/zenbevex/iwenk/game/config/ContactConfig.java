package com.zenbevex.iwenk.game.config;

/**
 * Customer service contact shown on the about page and filled into the bundled HTML pages.
 */
public class ContactConfig {
    /**
     * Static and mutable, so a change is seen by every later reader.
     */
    public static String qq = "YOUR_SERVICE_QQ";
}
