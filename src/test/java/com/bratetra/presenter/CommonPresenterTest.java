/*
 * Sends real requests through CommonPresenter and UserHttpHelper to StandInServer, started before
 * each test, and records which BaseNetworkCallBack steps run. A ret of 1 goes to doSuccess. A ret
 * of 0 goes to doFailure with the errMsg toasted, and a ret of -1 also clears the cached login and
 * opens the login screen. The user-side test posts a mixed JSON body and expects the signed
 * envelope to be accepted with code 10200 and no toast. The await helper idles the main looper
 * between polls so that callbacks posted to it can run.
 */
package com.bratetra.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.net.observer.BaseObserver;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.user.callback.UserBaseNetworkCallBackN;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.net.UserHttpHelper;
import com.bratetra.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.ResponseBody;

/**
 * The agent side's request path (CommonPresenter -> HttpHelper -> BaseNetworkCallBack) and the user
 * side's signed envelope (UserHttpHelper + AgentSignature), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPresenterTest {

    private Activity activity;
    private SharePreferenceHelper cache;
    /**
     * This list is shared by the callback and the assertions; JUnit makes a fresh test instance
     * per test, so each test starts with it empty.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // started inside the Robolectric environment, so that it takes its TLS provider
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The same cacheFile preferences that a ret of -1 is expected to clear.
        cache = new SharePreferenceHelper(activity, "cacheFile");
    }

    /** Records the order of the callback's steps. */
    private class RecordingCallBack extends BaseNetworkCallBack<JSONObject> {
        /**
         * Holds the reply of whichever outcome step ran, so the wait does not depend on whether
         * the request succeeded.
         */
        final AtomicReference<AppData<JSONObject>> reply = new AtomicReference<>();

        @Override
        public void afterFirstExecute(Context context) {
            calls.add("afterFirstExecute");
        }

        @Override
        public void doSuccess(Context context, AppData<JSONObject> appData) {
            calls.add("doSuccess");
            reply.set(appData);
        }

        @Override
        public void doFailure(Context context, AppData<JSONObject> appData, SharePreferenceHelper preferenceHelper) {
            calls.add("doFailure");
            reply.set(appData);
            // super runs after recording, so the base handling asserted in the tests, the toast
            // and the login reset on -1, still happens.
            super.doFailure(context, appData, preferenceHelper);
        }
    }

    /**
     * Up to 200 rounds of 50 ms, about 10 s; each round idles the main looper so work posted to it
     * runs before the next check.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply from the stand-in", done.getAsBoolean());
    }

    @Test
    public void retOneGoesToDoSuccessWithTheData() throws Exception {
        RecordingCallBack callBack = new RecordingCallBack();
        // a path without its leading "/" is joined to the base as given
        new CommonPresenter<JSONObject>(activity).requestPost("app/version/check", new JSONObject(), callBack);
        await(() -> callBack.reply.get() != null);

        // afterFirstExecute runs before the outcome step, and doFailure does not run at all on
        // this path.
        assertEquals("[afterFirstExecute, doSuccess]", calls.toString());
        assertEquals("1", callBack.reply.get().getRet());
        assertNotNull(callBack.reply.get().getData().getString("versionName"));
    }

    @Test
    public void otherRetGoesToDoFailureAndShowsErrMsg() throws Exception {
        RecordingCallBack callBack = new RecordingCallBack();
        JSONObject login = new JSONObject();
        login.put("userName", "nobody");
        // A user name the server does not know, so the reply carries ret 0.
        login.put("password", "eA==");
        new CommonPresenter<JSONObject>(activity).requestPost("/app/login", login, callBack);
        await(() -> callBack.reply.get() != null);

        assertEquals("[afterFirstExecute, doFailure]", calls.toString());
        assertEquals("0", callBack.reply.get().getRet());
        // The toast is compared with the reply's own errMsg, so the check holds whatever wording
        // the server uses.
        assertEquals(callBack.reply.get().getErrMsg(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retMinusOneClearsTheLoginAndOpensLogin() throws Exception {
        // Seeds a cached login, so that its clearing can be observed after the reply.
        cache.writeData("loginInfo", "{\"snId\":\"gone\"}");
        cache.writeData("cookieKey", "gone");
        App.isLogin = true;
        RecordingCallBack callBack = new RecordingCallBack();
        new CommonPresenter<JSONObject>(activity).requestPost("/app/cumulative/index", new JSONObject(), callBack);
        await(() -> callBack.reply.get() != null);

        assertEquals("-1", callBack.reply.get().getRet());
        assertEquals("", cache.readData("loginInfo", ""));
        assertEquals("", cache.readData("cookieKey", ""));
        assertFalse(App.isLogin);
        // The login screen is started from the activity that was passed to the presenter.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bratetra.layout.activity.system.LoginActivityAN", next.getComponent().getClassName());
    }

    @Test
    public void userEnvelopeSignatureIsAccepted() throws Exception {
        AtomicReference<RespBody<Object>> reply = new AtomicReference<>();
        JSONObject data = new JSONObject();
        // The keys are out of alphabetical order and include a null value and a nested object, so
        // the signature is computed over all of these shapes of data.
        data.put("b", 2);
        data.put("a", "x");
        data.put("n", null);
        JSONObject nested = new JSONObject();
        nested.put("k", "v");
        data.put("c", nested);
        final UserBaseNetworkCallBackN<Object> callBack = new UserBaseNetworkCallBackN<Object>() {
            @Override
            public void doSuccess(Context context, RespBody<Object> module) {
                reply.set(module);
            }

            @Override
            public void doFailure(Context context, RespBody<Object> module, SharePreferenceHelper preferenceHelper) {
                reply.set(module);
            }
        };
        UserHttpHelper.getInstance("https://service.example/", "", activity).doPost("wechatSmall/v1/no/version/check", data,
                new BaseObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        // The raw body is handed to the user callback by hand, and the callback
                        // then reaches doSuccess or doFailure.
                        callBack.requestSuccess(activity, body, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.requestError(activity, e.toString());
                    }
                });
        await(() -> reply.get() != null);

        assertEquals(10200, reply.get().getCode());
        // The callback showed no error toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
