/*
 * Web page screen that adds nothing to AcWebBase; its init only delegates to the base class.
 */
package com.example.splan.ui.activity;

import android.os.Bundle;

public class AcBannerWeb extends AcWebBase {

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

}
