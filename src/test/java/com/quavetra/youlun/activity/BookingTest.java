/*
 * Drives the booking form on both detail screens through its real views, checking the commit
 * button's state, the toasts and the booking JSON that the server records. Each test reaches a
 * detail screen through Screens, opens the form with open, fills fields with type, and checks the
 * button with assertOn and assertOff, which test both its clickability and its label. failThenBook
 * then commits twice: first with the default ProxySelector pointed at a local gateway that answers
 * 502, then directly. It returns the single booking that the second commit added.
 */
package com.quavetra.youlun.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavetra.youlun.AppTest;
import com.quavetra.youlun.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Booking on both detail screens. */
public class BookingTest extends AppTest {

    @Test
    public void packageBookingSendsThePackage() throws IOException {
        PackgeDetailActivity detail = Screens.packageDetail(0);
        TextView commit = open(detail, R.id.iv_package_detail_button_confirm);
        type(detail, R.id.et_reservation_name, "张三");
        // Ten digits keep the button off. The eleven-digit number on the next step turns it on,
        // with the name filled and the email left empty.
        type(detail, R.id.et_reservation_phonenum, "1381234567");
        assertOff(commit);
        type(detail, R.id.et_reservation_phonenum, "13812345678");
        assertOn(commit);
        JsonObject booking = failThenBook(detail, commit, R.id.iv_package_detail_button_confirm);
        // The email goes out as an empty string rather than being omitted, and the package id is
        // sent along with it. Field order matters because the whole JSON text is compared.
        assertEquals("{\"name\":\"张三\",\"phone\":\"13812345678\",\"email\":\"\",\"package\":\"101\","
                + "\"source\":\"android1.2.2\"}", booking.toString());
    }

    @Test
    public void singleTicketBookingByEmail() throws IOException {
        SingleTicketDetailActivity detail = Screens.singleTicketDetail(0);
        TextView commit = open(detail, R.id.iv_singleticketdetail_button_confirm);
        // Without a dot in the domain part, the address does not count as valid.
        type(detail, R.id.et_reservation_email, "li@example");
        assertOff(commit);
        type(detail, R.id.et_reservation_email, "li@example.com");
        assertOn(commit);
        // either valid field keeps it on; it goes off only when neither is valid
        type(detail, R.id.et_reservation_phonenum, "12");
        assertOn(commit);
        type(detail, R.id.et_reservation_email, "");
        assertOff(commit);
        type(detail, R.id.et_reservation_email, "li@example.com");
        JsonObject booking = failThenBook(detail, commit, R.id.iv_singleticketdetail_button_confirm);
        // Unlike the package booking, no package key is sent here, and the invalid two-digit phone
        // still goes out as typed.
        assertEquals("{\"name\":\"\",\"phone\":\"12\",\"email\":\"li@example.com\",\"source\":\"android1.2.2\"}",
                booking.toString());
    }

    /** Taps the confirm button; the booking form opens with its commit button off. */
    private static TextView open(BaseActivity screen, int confirm) {
        screen.findViewById(confirm).performClick();
        TextView commit = (TextView) Screens.inPopup(screen, R.id.tv_reservation_commit_button);
        assertOff(commit);
        return commit;
    }

    /**
     * Commits while a gateway on the way answers 502 (the failure toast, the form closes, nothing
     * booked), then reopens the form, which kept its input, and commits again: the success toast
     * and the booking that reached the server.
     */
    private JsonObject failThenBook(BaseActivity screen, TextView commit, int confirm) throws IOException {
        List<JsonObject> bookings = server.bookings();
        int before = bookings.size();
        // Port 0 lets the system pick a free port; the selector below reads the chosen address
        // back with getAddress.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", ex -> {
            // A length of -1 sends the 502 status with no body.
            ex.sendResponseHeaders(502, -1);
            ex.close();
        });
        gateway.start();
        ProxySelector direct = ProxySelector.getDefault();
        // Every URI is routed through the gateway as an HTTP proxy, so any client that consults
        // the default selector gets the 502 instead of reaching the server.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, gateway.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            commit.performClick();
            waitUntil(() -> !commit.isShown());
        } finally {
            // This is restored in finally so that a failing wait cannot leave later requests, in
            // this test or others, routed through a stopped gateway.
            ProxySelector.setDefault(direct);
            gateway.stop(0);
        }
        assertEquals(screen.getString(R.string.reservation_fail), ShadowToast.getTextOfLatestToast());
        // The failed commit must not have added a booking.
        assertEquals(before, bookings.size());

        // Reopening must show the same commit view with the typed input kept, which the next check
        // relies on.
        screen.findViewById(confirm).performClick();
        assertOn(commit);
        commit.performClick();
        waitUntil(() -> !commit.isShown());
        assertEquals(screen.getString(R.string.reservation_success), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, bookings.size());
        // The new booking sits at the index equal to the count taken before both commits.
        return bookings.get(before);
    }

    private static void type(BaseActivity screen, int field, String text) {
        ((EditText) Screens.inPopup(screen, field)).setText(text);
    }

    private static void assertOn(TextView commit) {
        assertTrue(commit.isClickable());
        assertEquals("提交", commit.getText().toString());
    }

    private static void assertOff(TextView commit) {
        assertFalse(commit.isClickable());
        assertEquals("填写正确的信息后才可以提交哦", commit.getText().toString());
    }
}
