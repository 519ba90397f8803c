// Stand-in for the game engine's activity (a cocos-style engine, not Unity): it starts the
// platform bridge and reports the game ready.
package com.fenvabex.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.fenvabex.libconfig.WJUtilsVIVO;

import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

public class GameActivity extends Activity implements WJUtilsInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        new WJUtilsVIVO().start(this);
        WJUtils.call_java(WJUtils.MSG_GAME_INIT_FINISH, null);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isUnity() {
        return false;
    }
}
