/*
 * Binds ScoreActivity's views from a root view: the constructor looks up each required id, stores
 * most of them in the activity's fields, and gives every clickable one a debouncing listener that
 * forwards to target.onCklick with the clicked view. unbind reverses this by nulling those fields,
 * clearing the listener of every id in CLICK_IDS, and dropping its own references. The constructor
 * and unbind share target and source, so unbind must run after construction and only once, since
 * the first call sets this.target to null and a second one would write through it.
 */
package com.zenbevex.iwenk.game.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.zenbevex.iwenk.game.R;

public class ScoreActivity_ViewBinding implements Unbinder {
    // The views whose click listeners the constructor sets, cleared again by unbind.
    private static final int[] CLICK_IDS = {
            R.id.btn_play, R.id.tv_name_team1, R.id.tv_name_team2, R.id.team1_ball, R.id.fanggui1,
            R.id.btn1_point1, R.id.btn1_point2, R.id.btn1_point3, R.id.team2_ball, R.id.fanggui2,
            R.id.btn2_point1, R.id.btn2_point2, R.id.btn2_point3, R.id.tv_24s, R.id.btn_refresh1,
            R.id.btn_team1_score_plus, R.id.btn_team1_score_minus, R.id.btn_replace, R.id.btn_refresh2,
            R.id.btn_team2_score_plus, R.id.btn_team2_score_minus, R.id.btn_save, R.id.btn_cut, R.id.history
    };
    /**
     * The activity whose fields are filled; unbind copies it to a local before clearing it.
     */
    private ScoreActivity target;
    /**
     * Kept only so unbind can find the clickable views again and remove their listeners.
     */
    private View source;

    /**
     * source must contain every id used here; Utils.findRequiredView throws with the given
     * description when an id is missing, and castView throws when the view is not of the requested
     * class.
     */
    public ScoreActivity_ViewBinding(ScoreActivity target, View source) {
        this.target = target;
        this.source = source;
        // The description names both the field and the handler so a failure message shows what the
        // binding needed.
        View view = Utils.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onCklick'");
        target.btn_play = Utils.castView(view, R.id.btn_play, "field 'btn_play'", QMUIAlphaImageButton.class);
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier click on
        // any such listener is still awaiting its reset on the main thread, so rapid repeated taps
        // reach onCklick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor calls this same method, passing the view that
                // was clicked.
                target.onCklick(v);
            }
        });
        // Views bound with findRequiredViewAsType, like tv_time, are found and cast in one step
        // and get no listener.
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_name_team1, "field 'tv_name_team1' and method 'onCklick'");
        target.tv_name_team1 = Utils.castView(view, R.id.tv_name_team1, "field 'tv_name_team1'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        target.tv_team1_score = Utils.findRequiredViewAsType(source, R.id.tv_team1_score, "field 'tv_team1_score'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_name_team2, "field 'tv_name_team2' and method 'onCklick'");
        target.tv_name_team2 = Utils.castView(view, R.id.tv_name_team2, "field 'tv_name_team2'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        target.tv_team2_score = Utils.findRequiredViewAsType(source, R.id.tv_team2_score, "field 'tv_team2_score'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        // topbar and list also take no listener; the clickable views are exactly those whose ids
        // are in CLICK_IDS.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        view = Utils.findRequiredView(source, R.id.team1_ball, "field 'team1_ball' and method 'onCklick'");
        target.team1_ball = Utils.castView(view, R.id.team1_ball, "field 'team1_ball'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        // fanggui1 and fanggui2 are Buttons, unlike the image buttons around them, so castView
        // checks for Button here.
        view = Utils.findRequiredView(source, R.id.fanggui1, "field 'fanggui1' and method 'onCklick'");
        target.fanggui1 = Utils.castView(view, R.id.fanggui1, "field 'fanggui1'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        // The field is btn_point1 while the id is btn1_point1; team one's point buttons drop the
        // team number from the field name, team two's below keep it.
        view = Utils.findRequiredView(source, R.id.btn1_point1, "field 'btn_point1' and method 'onCklick'");
        target.btn_point1 = Utils.castView(view, R.id.btn1_point1, "field 'btn_point1'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn1_point2, "field 'btn_point2' and method 'onCklick'");
        target.btn_point2 = Utils.castView(view, R.id.btn1_point2, "field 'btn_point2'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn1_point3, "field 'btn_point3' and method 'onCklick'");
        target.btn_point3 = Utils.castView(view, R.id.btn1_point3, "field 'btn_point3'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.team2_ball, "field 'team2_ball' and method 'onCklick'");
        target.team2_ball = Utils.castView(view, R.id.team2_ball, "field 'team2_ball'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fanggui2, "field 'fanggui2' and method 'onCklick'");
        target.fanggui2 = Utils.castView(view, R.id.fanggui2, "field 'fanggui2'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        // Team two's point buttons use matching field and id names, btn2_point1 to btn2_point3.
        view = Utils.findRequiredView(source, R.id.btn2_point1, "field 'btn2_point1' and method 'onCklick'");
        target.btn2_point1 = Utils.castView(view, R.id.btn2_point1, "field 'btn2_point1'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn2_point2, "field 'btn2_point2' and method 'onCklick'");
        target.btn2_point2 = Utils.castView(view, R.id.btn2_point2, "field 'btn2_point2'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn2_point3, "field 'btn2_point3' and method 'onCklick'");
        target.btn2_point3 = Utils.castView(view, R.id.btn2_point3, "field 'btn2_point3'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        // ns_cut is stored as a QMUIWindowInsetLayout2 with no click handling.
        target.ns_cut = Utils.findRequiredViewAsType(source, R.id.ns_cut, "field 'ns_cut'", QMUIWindowInsetLayout2.class);
        // tv_24s is a TextView that is both stored and clickable, like the two team-name views.
        view = Utils.findRequiredView(source, R.id.tv_24s, "field 'tv_24s' and method 'onCklick'");
        target.tv_24s = Utils.castView(view, R.id.tv_24s, "field 'tv_24s'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        // bannerView is a plain FrameLayout held by the activity, with no listener.
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        // From here to the end, views get only a click listener and no field; their ids still
        // appear in CLICK_IDS so unbind can detach them.
        view = Utils.findRequiredView(source, R.id.btn_refresh1, "method 'onCklick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_team1_score_plus, "method 'onCklick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_team1_score_minus, "method 'onCklick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_replace, "method 'onCklick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refresh2, "method 'onCklick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_team2_score_plus, "method 'onCklick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_team2_score_minus, "method 'onCklick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onCklick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cut, "method 'onCklick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
        // Last of the 24 clickable ids, matching the 24 entries of CLICK_IDS; a new click binding
        // here needs its id added there too, or unbind leaves its listener in place.
        view = Utils.findRequiredView(source, R.id.history, "method 'onCklick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCklick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for nulling its fields after this.target is
        // cleared; if target was already null from an earlier unbind, the first field write throws
        // a NullPointerException.
        ScoreActivity target = this.target;
        this.target = null;
        // Fields are cleared in the order the constructor assigned them; the listener-only views
        // have no field to null here.
        target.btn_play = null;
        target.tv_time = null;
        target.tv_name_team1 = null;
        target.tv_team1_score = null;
        target.tv_name_team2 = null;
        target.tv_team2_score = null;
        target.list = null;
        target.topbar = null;
        target.team1_ball = null;
        target.fanggui1 = null;
        target.btn_point1 = null;
        target.btn_point2 = null;
        target.btn_point3 = null;
        target.team2_ball = null;
        target.fanggui2 = null;
        target.btn2_point1 = null;
        target.btn2_point2 = null;
        target.btn2_point3 = null;
        target.ns_cut = null;
        target.tv_24s = null;
        target.bannerView = null;
        // source.findViewById must still return a view for each id here; this runs before source
        // is nulled below.
        for (int id : CLICK_IDS) {
            source.findViewById(id).setOnClickListener(null);
        }
        // Cleared last because the loop above still needs the root view.
        source = null;
    }
}
