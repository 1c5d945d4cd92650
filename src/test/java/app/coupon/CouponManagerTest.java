/*
 * Tests how CouponManager picks the current promotion from two lists it holds: loaded RemoteConfig
 * entries matched by title, and pending CouponInfo entries that carry a name and start and end
 * dates. getCurrentCoupon is expected to return the loaded config whose pending coupon's range
 * contains now, or null when none does. Because the manager is a shared singleton, its lists and
 * loaded flag are cleared around every test.
 */
package app.coupon;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Date;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponManagerTest {

    /**
     * Both annotations sit on one method, so each test starts, and leaves, with empty lists and
     * the loaded flag off.
     */
    @Before
    @After
    public void clear() {
        CouponManager.INSTANCE.getPendingCoupons().clear();
        CouponManager.INSTANCE.getLoadedCoupons().clear();
        CouponManager.INSTANCE.setLoaded(false);
    }

    /**
     * Offsets are milliseconds from now, with negative values in the past and 86400000 being one
     * day. The dates are stored as Date.toString() text, so the test relies on CouponManager
     * reading that format back.
     */
    private static CouponInfo coupon(String name, long startOffset, long endOffset) {
        long now = System.currentTimeMillis();
        CouponInfo info = new CouponInfo();
        info.setName(name);
        info.setStart(new Date(now + startOffset).toString());
        info.setEnd(new Date(now + endOffset).toString());
        info.setVersion(1);
        return info;
    }

    // The promotion shown is the downloaded coupon whose date range contains today.
    @Test
    public void currentCouponIsTheOneRunningNow() {
        RemoteConfig autumn = new RemoteConfig();
        autumn.setTitle("autumn");
        RemoteConfig winter = new RemoteConfig();
        winter.setTitle("winter");
        CouponManager.INSTANCE.getLoadedCoupons().add(autumn);
        CouponManager.INSTANCE.getLoadedCoupons().add(winter);
        // Autumn ran from ten days ago until yesterday, so it is over. Winter runs from one day
        // ago to one day ahead and contains now, so only winter qualifies.
        CouponManager.INSTANCE.getPendingCoupons().add(coupon("autumn", -10 * 86400000L, -86400000L));
        CouponManager.INSTANCE.getPendingCoupons().add(coupon("winter", -86400000L, 86400000L));

        // assertSame requires the very RemoteConfig instance that was added, matched through the
        // title "winter".
        assertSame(winter, CouponManager.INSTANCE.getCurrentCoupon());
    }

    // With no coupon running now there is no promotion.
    @Test
    public void noCouponOutsideItsDates() {
        RemoteConfig spring = new RemoteConfig();
        spring.setTitle("spring");
        CouponManager.INSTANCE.getLoadedCoupons().add(spring);
        // Spring starts tomorrow and ends in two days, so now falls before its range.
        CouponManager.INSTANCE.getPendingCoupons().add(coupon("spring", 86400000L, 2 * 86400000L));

        assertNull(CouponManager.INSTANCE.getCurrentCoupon());
    }
}
