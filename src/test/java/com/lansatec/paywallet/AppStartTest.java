package com.lansatec.paywallet;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherSendsLoggedOutUserToLogin() {
        LoginActivity login = Ui.loginScreen();
        assertEquals(View.VISIBLE, login.findViewById(R.id.phone_input).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_login).getVisibility());
    }
}
