/*
 * Base class for tests that send real requests to StandInServer under Robolectric: before each
 * test it starts the server and stores a logged-in student in the app preferences. Replies arrive
 * on the main looper, so until keeps idling that looper while it polls a condition. call and count
 * build on until to turn an asynchronous request into a blocking one, and subclasses read a
 * Reply's fields only after await returns.
 */
package com.solroza.app;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solroza.app.application.AppContext;
import com.solroza.app.entity.json.CommonResponse;
import com.solroza.app.http.response.HttpResponeListener;
import com.solroza.app.http.response.ResponeStatus;
import com.solroza.stub.StandInServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Tests against the server stand-in, freshly seeded, as student 1 (13800000001, password 123456). */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        // The id and mobile stored here are what the app sends as the current student, so every
        // request in a subclass acts for student 1 unless a test overwrites them.
        AppContext.getInstance().getPreUtils().put("id", "1");
        AppContext.getInstance().getPreUtils().put("mobile", "13800000001");
    }

    /** Runs the main looper, where replies arrive, until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds, each an idle plus a 20 ms sleep, give the 10 s bound. The condition is
        // checked before each round, so a condition that already holds returns without waiting.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails the test instead of handing back a
        // half-filled reply.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Sends one request and waits for its reply. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Reply call(Consumer<Reply> request) throws InterruptedException {
        Reply reply = new Reply();
        request.accept(reply);
        return reply.await();
    }

    /** The number of records that a select call answers. */
    @SuppressWarnings("rawtypes")
    public static int count(Consumer<Reply> request) throws InterruptedException {
        Reply reply = call(request);
        // A failure tip fails the test with the status as its message, before the record list is
        // read, so a refusal is not mistaken for an empty list.
        assertNull(reply.tip, reply.status);
        return reply.data.getResList().size();
    }

    /**
     * Records whatever arrives: data on success, or status and tip on failure. await treats either
     * one as the end of the request.
     */
    public static class Reply<T> implements HttpResponeListener<T> {
        public CommonResponse<T> data;
        public ResponeStatus status;
        public String tip;

        @Override
        public void responeData(CommonResponse<T> t) {
            data = t;
        }

        @Override
        public void responeFail(ResponeStatus status, String tip) {
            this.status = status;
            this.tip = tip;
        }

        public Reply<T> await() throws InterruptedException {
            until(() -> data != null || status != null);
            return this;
        }
    }
}
