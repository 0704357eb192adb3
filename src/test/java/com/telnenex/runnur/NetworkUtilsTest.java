/*
 * Sends one request through NetworkUtils or Repository.getToken to a ResponseListener. The
 * listener records the answer and whether it ran on the main looper's thread. After each request,
 * idleUntilAnswered alternates between draining the Robolectric main looper and short sleeps until
 * the answer is set, so background work can finish and post back. One test aims at a port with
 * nothing listening. The other starts BackendServer on port 8089, registers a user and compares
 * the returned token with server state.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.telnenex.runnur.model.TokenModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.HashMap;

import backend.BackendServer;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * NetworkUtils answers "nointernet" when the server can't be reached, and otherwise hands the
 * backend stand-in's answer to the listener on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private String answer;
    private boolean onMainThread;

    private final ResponseListener<String> listener = new ResponseListener<String>() {
        @Override
        public void onServerResponse(String response) {
            // The check compares thread identity, so a callback run on any worker thread records
            // false.
            onMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
            answer = response;
        }
    };

    @Test
    public void answersNoInternetWhenTheServerIsDown() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port, and closing the socket at the end of the try
        // leaves nothing listening there, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        new NetworkUtils<String>(context, listener)
                .makeRequest("http://127.0.0.1:" + closedPort + "/getToken.php", new HashMap<String, String>());
        idleUntilAnswered();

        assertEquals("nointernet", answer);
        assertTrue(onMainThread);
    }

    @Test
    public void deliversTheBackendAnswerOnTheMainThread() throws Exception {
        BackendServer server = new BackendServer();
        server.start(8089);
        try {
            State.User user = new State.User();
            user.userId = BackendServer.state().newUserId();
            BackendServer.state().users.put(user.userId, user);
            // The id stored here and the server record share one value, and the check of
            // user.token below relies on that match.
            SharedPrefUtils.put(context, "runnurId", user.userId);

            Repository.getToken(context, listener);
            idleUntilAnswered();

            assertNotNull(answer);
            assertTrue(onMainThread);
            TokenModel token = new Gson().fromJson(answer, TokenModel.class);
            assertEquals(TokenModel.SUCCESS, token.getStatus());
            assertTrue(token.response != null && !token.response.isEmpty());
            assertEquals(token.response, user.token);
            assertTrue(BackendServer.state().tokens.contains(token.response));
        } finally {
            server.stop();
        }
    }

    private void idleUntilAnswered() throws InterruptedException {
        // The loop runs at most 400 rounds of 25 ms, about ten seconds, then returns without
        // failing, leaving the caller's assertions to see a null answer.
        for (int i = 0; i < 400 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep is skipped once idle() has delivered the answer.
            if (answer == null) {
                Thread.sleep(25);
            }
        }
    }
}
