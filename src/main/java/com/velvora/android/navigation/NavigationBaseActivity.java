package com.velvora.android.navigation;

import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.velvora.android.activities.CarActivity;
import com.velvora.android.activities.CarCleanActivity;
import com.velvora.android.activities.LoginActivity;
import com.velvora.android.activities.ServiceActivity;
import com.velvora.android.sessions.SessionManager;
import com.velvora.android.useful.UtilityMethod;

/**
 * Base of the screens behind the login: its options menu leads to the screens that the user's
 * type may use, and logs out.
 */
public class NavigationBaseActivity extends AppCompatActivity {
    public static final int MENU_HOME = 1;
    public static final int MENU_SERVICE_REPORTS = 2;
    public static final int MENU_LOGOUT = 3;

    /**
     * The first screen of a user type: Car To Clean for "Employee", My Cars for customers.
     */
    public static Class<?> homeClass(String userType) {
        return "Employee".equals(userType) ? CarCleanActivity.class : CarActivity.class;
    }

    private Class<?> homeClass() {
        return homeClass(new SessionManager(this).getValuesSession(SessionManager.KEY_USERTYPE));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_HOME, Menu.NONE, homeClass() == CarCleanActivity.class ? "Car To Clean" : "My Cars");
        menu.add(Menu.NONE, MENU_SERVICE_REPORTS, Menu.NONE, "Service Reports");
        menu.add(Menu.NONE, MENU_LOGOUT, Menu.NONE, "Log out");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_HOME:
                UtilityMethod.goNextClass(this, homeClass());
                return true;
            case MENU_SERVICE_REPORTS:
                UtilityMethod.goNextClass(this, ServiceActivity.class);
                return true;
            case MENU_LOGOUT:
                new SessionManager(this).logoutUser();
                UtilityMethod.goNextClass(this, LoginActivity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
