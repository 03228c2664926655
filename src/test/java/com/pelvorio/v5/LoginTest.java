/*
 * Tests sign-in against the backend replacement. A correct password stores the user and team,
 * writes no request to OkGo's logger and starts MenuActivity, and a Retrofit call made afterwards
 * is accepted with the stored token but refused with an unknown one. A wrong password shows the
 * error message and stores no token.
 */
package com.pelvorio.v5;

import android.app.Activity;
import android.widget.TextView;

import com.pelvorio.v5.comm.API.ApiController;
import com.pelvorio.v5.comm.API.Constant;
import com.pelvorio.v5.comm.net.OkHttpUtils;
import com.pelvorio.v5.entity.base.TokenUtils;
import com.pelvorio.v5.entity.work.vip.VipConfig;
import com.pelvorio.v5.ui.login.LoginActivityNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    private static ApiController api() {
        // This host is not the replacement's address, so the calls below pass only if the app's
        // client sends them to the replacement.
        return OkHttpUtils.newInstant().create(ApiController.class, "https://vip-api.example");
    }

    @Test
    public void signInStoresTheStaffAndLaterRequestsCarryTheToken() {
        List<String> logged = new ArrayList<>();
        Logger okGo = Logger.getLogger("OkGo");
        // add always returns true, so the filter returns false: every record is suppressed while
        // its message is collected in logged.
        okGo.setFilter(record -> !logged.add(record.getMessage()));
        signIn(); // an OkGo call (APIUrl.DO_LOGIN) through the api.host interceptor
        // Removing the filter restores normal logging for later tests.
        okGo.setFilter(null);
        // a release build (Constant.DEBUG false) writes no request to the log
        assertEquals(new ArrayList<>(), logged);
        TokenUtils tokens = TokenUtils.initTokenUtils(app());
        assertEquals("张丽", tokens.getUser().getUserinfo().getId_name());
        assertEquals(1, tokens.getScUser().getTeamid());
        // A successful sign-in moves on to MenuActivity.
        assertEquals(MenuActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a Retrofit call reaches the replacement with the stored token and shop id; a foreign token is refused
        VipConfig types = api().getVipType(tokens.getToken(), tokens.getShopId()).blockingFirst();
        assertEquals(1, types.getStatus());
        VipConfig refused = api().getVipType("not-issued", tokens.getShopId()).blockingFirst();
        // An unknown token comes back as a normal response whose message is Constant.LOGINTIME,
        // not as an error.
        assertEquals(Constant.LOGINTIME, refused.getMsg());
    }

    @Test
    public void wrongPasswordShowsTheMessageAndStoresNothing() {
        agree();
        Activity login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        ((TextView) login.findViewById(R.id.login_phone)).setText(PHONE);
        ((TextView) login.findViewById(R.id.login_password)).setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        // Waits for any toast, then checks that it carries the wrong-credentials message.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("账号或密码错误"));
        assertNull(TokenUtils.initTokenUtils(app()).getToken());
    }
}
