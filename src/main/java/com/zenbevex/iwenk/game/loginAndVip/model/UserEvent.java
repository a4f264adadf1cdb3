/*
 * Empty marker event; LoginActivity posts one on the default EventBus after each successful login.
 */
package com.zenbevex.iwenk.game.loginAndVip.model;

public class UserEvent {
}
