/*
 * Supplies AbstractEffectFragment with the fragment_effect2 layout and offers a factory that
 * stores the goneMenu flag in the arguments under "gone_menu".
 */
package com.rd.reson8.shoot.fragment;

import android.os.Bundle;

import com.rd.reson8.shoot.R;

public class EffectFragment2 extends AbstractEffectFragment {




    @Override
    protected int getLayoutId() {
        return R.layout.fragment_effect2;
    }



    public static EffectFragment2 newInstance(boolean goneMenu) {
        EffectFragment2 effectFragment2 = new EffectFragment2();
        Bundle args=new Bundle();

        args.putBoolean("gone_menu",goneMenu);
        effectFragment2.setArguments(args);
        return effectFragment2;
    }
}
