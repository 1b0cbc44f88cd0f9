/*
 * Drives CSMasterSDK through ExampleGameActivity against a local SdkServer and the channel's
 * GameMethod. A test sets GameMethod's fields to choose the channel's answer, and its calls list
 * records what reached the channel. GameMethod is one instance shared by every test, so setUp
 * clears its fields and list before building the activity. The game's error codes follow one
 * scheme: -1001xx for login and -1002xx for pay. Server refusals are -100102 and -100202.
 */
package com.lib.csmaster.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.cs.master.http.CSMasterHttp;
import com.cs.master.stub.SdkServer;

import java.util.Arrays;

import mobi.shoumeng.integrate.game.UserInfo;
import mobi.shoumeng.integrate.game.method.GameMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Plays the example game against the channel stand-in and the SDK server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CSMasterSDKTest {
    private SdkServer server;
    private ActivityController<ExampleGameActivity> controller;
    private ExampleGameActivity game;
    /**
     * Both are singletons, so state carries over from test to test unless reset.
     */
    private final CSMasterSDK sdk = CSMasterSDK.getInstance();
    private final GameMethod channel = GameMethod.getInstance();

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        // false selects URL_TEST_LOGIN_VERIFY and URL_TEST_PAY, which the next lines point at the
        // server; true selects URL_LOGIN_VERIFY and URL_PAY.
        CSMasterHttp.setIsDebug(false);
        CSMasterHttp.URL_TEST_LOGIN_VERIFY = server.url() + "login.php?";
        CSMasterHttp.URL_TEST_PAY = server.url() + "pay.php?";
        channel.player = null;
        channel.loginError = null;
        channel.paid = false;
        channel.payCancelled = false;
        channel.stay = false;
        channel.calls.clear();
        // setup() runs create, start and resume, so the channel has already seen onCreate before
        // any test body runs.
        controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        game = controller.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startsTheApplicationAndInitsTheChannel() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CSMasterApplication);
        assertEquals(1, GameMethod.screenOrient);
        // GameMethod.debug is true here while CSMasterHttp's debug switch is off, so the two are
        // separate settings.
        assertTrue(GameMethod.debug);
        assertEquals(AppUtils.getAppName(game), channel.gameName);
        // onCreate is the channel's first call, and its activity is the game itself, because
        // initGameActivity runs before onCreate.
        assertEquals("onCreate", channel.calls.get(0));
        assertSame(game, channel.activity);
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeScreenIsTwo() {
        assertEquals(2, GameMethod.screenOrient);
    }

    private Answer<CSMasterGotUserInfo> login(UserInfo player) throws InterruptedException {
        // The player the channel reports for this login; null makes the channel report no user.
        channel.player = player;
        Answer<CSMasterGotUserInfo> answer = new Answer<CSMasterGotUserInfo>();
        sdk.login(game, answer);
        return answer.await();
    }

    @Test
    public void loginIsVerifiedByTheServer() throws Exception {
        CSMasterGotUserInfo user = login(new UserInfo("player1", "session1")).value;
        // The server's user name joins the channel name and the channel's account with an
        // underscore.
        assertEquals("shoumeng_player1", user.getUserName());
        // register_time is text holding a number above 1700000000.
        assertTrue(Long.parseLong(user.getRegister_time()) > 1700000000L);
        assertEquals(0, user.getPay_times());
    }

    @Test
    public void loginFailures() throws Exception {
        // -100101 means the channel gave no player.
        assertEquals(-100101, login(null).error.getCode());
        channel.loginError = "渠道登录失败";
        Answer<CSMasterGotUserInfo> failed = login(new UserInfo("player1", "session1"));
        // -100103 carries the channel's own message.
        assertEquals(-100103, failed.error.getCode());
        assertEquals("渠道登录失败", failed.error.getMessage());
        channel.loginError = null;
        Answer<CSMasterGotUserInfo> refused = login(new UserInfo("player1", ""));
        // An empty session still reaches the server, which refuses with -100102 and its own msg.
        assertEquals(-100102, refused.error.getCode());
        assertEquals("账号或会话为空", refused.error.getMessage());
        server.stop();
        // With the server down, the same -100102 arrives through onCancel.
        assertEquals(-100102, login(new UserInfo("player1", "session1")).error.getCode());
    }

    private static CSMasterPlatformSubUserInfo role() {
        CSMasterPlatformSubUserInfo role = new CSMasterPlatformSubUserInfo();
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setZoneId("3");
        role.setZoneName("三区");
        role.setBalance("500");
        role.setRoleCTime("1700000000");
        return role;
    }

    /**
     * Logs in first, because onGotOrderInfo names the account of the last verified login.
     */
    private Answer<Bundle> pay(String amount) throws InterruptedException {
        login(new UserInfo("buyer", "session1"));
        CSMasterCpPayInfo order = new CSMasterCpPayInfo();
        order.setZoneId("3");
        order.setZoneName("三区");
        order.setAmount(amount);
        order.setProductName("元宝");
        order.setCpUserInfo(role());
        Answer<Bundle> answer = new Answer<Bundle>();
        sdk.doPayBySDK(game, order, answer);
        return answer.await();
    }

    @Test
    public void payOpensTheChannelWithTheServersOrder() throws Exception {
        channel.paid = true;
        // The server's order id, which starts with CS, goes to the channel as cpOrderId and to the
        // game in the Bundle under key_order_id.
        String orderId = pay("6").value.getString("key_order_id");
        assertTrue(orderId.startsWith("CS"));
        assertEquals(orderId, channel.payInfo.cpOrderId);
        // The amount string "6" reaches the channel as the number 6.
        assertEquals(6, channel.payInfo.totalFee);
        assertEquals("勇者", channel.payInfo.roleInfo.roleName);
    }

    @Test
    public void payFailures() throws Exception {
        // There are three failure points: the channel reports no payment, the channel reports a
        // cancel, and the server refuses before the channel is opened.
        Answer<Bundle> unpaid = pay("6");
        assertEquals(-100201, unpaid.error.getCode());
        assertEquals("未支付", unpaid.error.getMessage());
        channel.payCancelled = true;
        assertEquals(-100200, pay("6").error.getCode());
        // Cleared so the check below covers only the "0" order.
        channel.calls.clear();
        Answer<Bundle> refused = pay("0");
        // The server refuses amount "0", so the failure carries onGotOrderInfo's code and the
        // channel's pay is never called.
        assertEquals(-100202, refused.error.getCode());
        assertEquals("金额错误", refused.error.getMessage());
        assertFalse(channel.calls.contains("pay"));
    }

    @Test
    public void roleReportsReachTheChannelWithTheirStage() {
        String[] stages = {"enterServer", "createRole", "levelUp"};
        // Each action maps to the stage text at the same index.
        CSMasterGameAction[] actions = {CSMasterGameAction.ENTER_SERVER, CSMasterGameAction.CREATE_ROLE,
                CSMasterGameAction.LEVEL_UP};
        for (int i = 0; i < stages.length; i++) {
            sdk.submitUserInfo(game, actions[i], role());
            assertEquals(stages[i], channel.roleInfo.roleType);
        }
        assertEquals("r1", channel.roleInfo.roleId);
        assertEquals("勇者", channel.roleInfo.roleName);
        assertEquals("三区", channel.roleInfo.area);
        // balance "500" arrives as the long 500, zone name becomes area, and roleCTime passes
        // unchanged as roleCreateTime.
        assertEquals(500L, channel.roleInfo.totalCoin);
        assertEquals("1700000000", channel.roleInfo.roleCreateTime);
    }

    @Test
    public void channelLogoutReachesTheFloatSwitchAccountListener() {
        Answer<CSMasterGotUserInfo> switchAccount = new Answer<CSMasterGotUserInfo>();
        sdk.setFloatViewSwitchAccountListener(game, switchAccount);
        sdk.logout(game, new Answer<String>());
        // The listener hears the logout as a failure with -1000103, a seven-digit code unlike the
        // login and pay codes.
        assertEquals(-1000103, switchAccount.error.getCode());
        assertEquals("用户失效", switchAccount.error.getMessage());
    }

    @Test
    public void logoutAnswersTheGame() {
        Answer<String> answer = new Answer<String>();
        sdk.logout(game, answer);
        // Exactly one callback and no error means the game received onSuccess.
        assertEquals(1, answer.calls);
        assertEquals(null, answer.error);
        assertEquals("logout", channel.calls.get(channel.calls.size() - 1));
    }

    @Test
    public void quitFollowsThePlayersChoice() {
        // Slot 0 counts quit and slot 1 counts cancel.
        final int[] quitCancel = new int[2];
        CSMasterQuitCallBack quitCallBack = new CSMasterQuitCallBack() {
            @Override
            public void quit() {
                quitCancel[0]++;
            }

            @Override
            public void cancel() {
                quitCancel[1]++;
            }
        };
        // stay makes the channel answer cancel; false makes it answer quit.
        channel.stay = true;
        sdk.quit(game, quitCallBack);
        assertArrayEquals(new int[]{0, 1}, quitCancel);
        channel.stay = false;
        sdk.quit(game, quitCallBack);
        assertArrayEquals(new int[]{1, 1}, quitCancel);
        // The back key goes through quit, so with stay false the game finishes.
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void lifecycleReachesTheChannel() {
        // Cleared so the create, start and resume done by setUp are left out.
        channel.calls.clear();
        // restart leads to onRestart, onStart and onResume in that order, as the Android lifecycle
        // runs them.
        controller.pause().stop().restart().resume();
        game.onActivityResult(1, 0, null);
        controller.newIntent(new Intent());
        game.onConfigurationChanged(new Configuration());
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onActivityResult",
                "onNewIntent", "onConfigurationChanged", "onPause", "onStop", "onDestroy"), channel.calls);
        assertSame(game, channel.activity);
    }

    @Test
    public void channelFacts() {
        // This channel's fixed answers: no config keys, and hadPlatformQuitUI is true.
        assertEquals("shoumeng", sdk.getChannelName());
        assertEquals("v2.0.0", sdk.getPlatformVersion());
        assertEquals(0, sdk.getConfigKeys().length);
        assertTrue(sdk.hadPlatformQuitUI());
    }

    @Test
    public void endpointsFollowTheDebugSwitch() {
        // true points at the URL_LOGIN_VERIFY and URL_PAY constants, false at the test URLs set in
        // setUp.
        CSMasterHttp.setIsDebug(true);
        assertEquals(CSMasterHttp.URL_LOGIN_VERIFY, CSMasterHttp.getUrlLoginVerify());
        assertEquals(CSMasterHttp.URL_PAY, CSMasterHttp.getUrlPay());
        CSMasterHttp.setIsDebug(false);
        assertEquals(server.url() + "login.php?", CSMasterHttp.getUrlLoginVerify());
        assertEquals(server.url() + "pay.php?", CSMasterHttp.getUrlPay());
    }
}
