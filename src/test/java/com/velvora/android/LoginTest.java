/*
 * Robolectric tests of login, forgot password, the navigation menu and SessionManager. logIn fills
 * the form and clicks; each test then checks which screen follows, what the session holds, and
 * what the API received. Session values are read back through new SessionManager objects built on
 * the activity or the application, so the tests rely on the session outliving any one instance.
 * AppGlobal.UserType is shared static state that home and login both set.
 */
package com.velvora.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;
import com.velvora.android.activities.CarActivity;
import com.velvora.android.activities.CarCleanActivity;
import com.velvora.android.activities.ForgotPasswordActivity;
import com.velvora.android.activities.LoginActivity;
import com.velvora.android.activities.ServiceActivity;
import com.velvora.android.navigation.NavigationBaseActivity;
import com.velvora.android.sessions.SessionManager;
import com.velvora.android.webservice.AppGlobal;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppTestBase {

    /**
     * Returns right after the click, so callers that need the login result await the screen
     * finishing or an alert.
     */
    private LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void customerLogsInToMyCars() throws Exception {
        // Customer 1, the customer account used throughout these tests.
        LoginActivity login = logIn("asha@example.com", "asha123");
        await(login::isFinishing);
        assertTrue(next(login) instanceof CarActivity);
        SessionManager session = new SessionManager(login);
        assertTrue(session.isLoggedIn());
        assertEquals("1", session.getValuesSession(SessionManager.KEY_LOGIN_ID));
        assertEquals("Customers", AppGlobal.UserType);
        // The password must not be stored in the session or appear in any recorded request.
        assertNull(session.getValuesSession(SessionManager.KEY_PASSWORD));
        assertFalse(api.table("requests").toString().contains("asha123"));
    }

    @Test
    public void employeeLogsInToCarToClean() throws Exception {
        LoginActivity login = logIn("ravi@example.com", "ravi123");
        await(login::isFinishing);
        assertTrue(next(login) instanceof CarCleanActivity);
    }

    @Test
    public void wrongPasswordStoresNoSession() throws Exception {
        LoginActivity login = logIn("asha@example.com", "wrong");
        // A rejected login shows this alert, stores no session and keeps the login screen open.
        awaitAlert("Invalid E-mail or Password");
        assertFalse(new SessionManager(login).isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldSendsNothing() {
        LoginActivity login = logIn("asha@example.com", "");
        // An empty password is refused with a field error; no dialog means the app started no
        // request.
        assertEquals("Enter Password", ((EditText) login.findViewById(R.id.etPassword)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void openSessionSkipsLoginAndKeepsUserType() throws Exception {
        // Blanking UserType first proves that home restores it from the open session rather than
        // keeping a value left by another test.
        AppGlobal.UserType = "";
        assertTrue(home("2", "Employee") instanceof CarCleanActivity);
        assertEquals("Employee", AppGlobal.UserType);
    }

    @Test
    public void forgotPasswordSendsKnownMobile() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tvForgotPassword).performClick();
        ForgotPasswordActivity forgot = next(login);
        EditText phone = forgot.findViewById(R.id.etPhoneNo);
        phone.setText("9876543210");
        forgot.findViewById(R.id.btnSendPassword).performClick();
        // Confirming the success alert is what returns the user to the login screen.
        confirm("Successfully Send");
        assertTrue(next(forgot) instanceof LoginActivity);
    }

    @Test
    public void forgotPasswordRefusesInvalidMobile() {
        ForgotPasswordActivity forgot = Robolectric.setupActivity(ForgotPasswordActivity.class);
        EditText phone = forgot.findViewById(R.id.etPhoneNo);
        // Text that is not a mobile number is refused on the field before any request.
        phone.setText("call me");
        forgot.findViewById(R.id.btnSendPassword).performClick();
        assertEquals("Invalid Mobile Number", phone.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void menuReachesServiceReportsAndLogsOut() throws Exception {
        CarActivity cars = home("1", "Customers");
        RoboMenu menu = new RoboMenu(cars);
        // Fills a separate RoboMenu so the item titles can be read; the clicks below go through
        // the activity's own menu handling.
        cars.onCreateOptionsMenu(menu);
        // For a customer, the home item is titled My Cars.
        assertEquals("My Cars", menu.findItem(NavigationBaseActivity.MENU_HOME).getTitle());
        shadowOf(cars).clickMenuItem(NavigationBaseActivity.MENU_SERVICE_REPORTS);
        ServiceActivity reports = next(cars);
        shadowOf(reports).clickMenuItem(NavigationBaseActivity.MENU_LOGOUT);
        // Logging out from the reports screen clears the session and opens login.
        assertFalse(new SessionManager(reports).isLoggedIn());
        assertTrue(next(reports) instanceof LoginActivity);
    }

    @Test
    public void sessionManagerKeepsChecksAndClearsTheSession() {
        Application app = RuntimeEnvironment.getApplication();
        SessionManager session = new SessionManager(app);
        // With no session stored, checkLogin starts LoginActivity.
        session.checkLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        session.createLoginSession("Asha Rao", "asha@example.com", "9876543210", "asha123", "");
        // The login id is not an argument of createLoginSession, so it is set separately.
        session.setValuesSession(SessionManager.KEY_LOGIN_ID, "1");
        assertTrue(session.isLoggedIn());
        assertEquals("1", session.getValuesSession(SessionManager.KEY_LOGIN_ID));
        assertEquals("asha@example.com", session.getUserDetails().get(SessionManager.KEY_EMAIL));
        session.checkLogin();
        // With a session open, checkLogin starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        session.logoutUser();
        assertFalse(session.isLoggedIn());
    }
}
