/*
 * Unit tests for shared helpers run under Robolectric: duration formatting, the sign-in calendar,
 * the looper-driven TickTimer, the thread-driven PeriodicTask, the stored user in preferences, the
 * input regex rules and the MD5 helper. Each test stands alone; the TickTimer tests advance the
 * paused main looper's clock with idleFor instead of waiting, while the PeriodicTask test waits in
 * real time.
 */
package com.gartenix.goldlead.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gartenix.goldlead.bean.lecturer.LecturerDetailBean;
import com.gartenix.goldlead.bean.sign.SignInDateBean;
import com.gartenix.goldlead.bean.sign.SignInDayBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    @Test
    public void formatDurationKeepsZeroMinutesAfterWholeHours() {
        // The argument is seconds: 605 gives 10 minutes and 5 seconds as 10:05, and from 3600 on
        // an hour field is added that keeps zero minutes, so 3605 is 01:00:05 rather than 01:05.
        assertEquals("00:00", DateUtil.formatDuration(0));
        assertEquals("00:59", DateUtil.formatDuration(59));
        assertEquals("10:05", DateUtil.formatDuration(605));
        assertEquals("01:00:00", DateUtil.formatDuration(3600));
        assertEquals("01:00:05", DateUtil.formatDuration(3605));
        assertEquals("01:02:05", DateUtil.formatDuration(3725));
    }

    @Test
    public void buildSignInDaysMarksSignedDaysOfTheMonth() {
        List<SignInDateBean.Rows> rows = new Gson().fromJson(
                "[{\"signTime\":\"2024-02-03\"},{\"signTime\":\"2024-02-29\"}]",
                new TypeToken<List<SignInDateBean.Rows>>() {}.getType());
        // 2024 is a leap year, so February gives 29 days, and only days 3 and 29, matching the two
        // signTime rows, are marked; 2023 with no rows gives 28.
        List<SignInDayBean> days = SignInUtils.buildSignInDays("2024-02", rows);
        assertEquals(29, days.size());
        for (SignInDayBean day : days) {
            int d = Integer.parseInt(day.getDay());
            assertEquals("day " + d, d == 3 || d == 29, day.isSignIn());
        }
        assertEquals(28, SignInUtils.buildSignInDays("2023-02", new ArrayList<SignInDateBean.Rows>()).size());
    }

    @Test
    public void tickTimerTicksEachIntervalThenFinishes() {
        final List<Long> ticks = new ArrayList<>();
        final AtomicInteger finished = new AtomicInteger();
        TickTimer timer = new TickTimer();
        timer.setTotalTime(3000);
        timer.setIntervalTime(1000);
        // start comes before setListener, yet the ticks still arrive, so the listener is read when
        // each tick fires rather than when the timer starts.
        timer.start();
        timer.setListener(new TickTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinish) {
                ticks.add(millisUntilFinish);
            }

            @Override
            public void onFinish() {
                finished.incrementAndGet();
            }
        });
        // Within 2500 ms ticks fire at 0, 1000 and 2000 ms, reporting 3000, 2000 and 1000 ms left;
        // no tick reports 0, and onFinish comes only within the further three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(3, ticks.size());
        assertEquals(3000L, (long) ticks.get(0));
        assertEquals(1000L, (long) ticks.get(2));
        assertEquals(0, finished.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, ticks.size());
        assertEquals(1, finished.get());
    }

    @Test
    public void tickTimerStopsTicking() {
        final List<Long> ticks = new ArrayList<>();
        TickTimer timer = new TickTimer();
        timer.setTotalTime(10000);
        timer.setIntervalTime(1000);
        timer.setListener(new TickTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinish) {
                ticks.add(millisUntilFinish);
            }

            @Override
            public void onFinish() {
            }
        });
        timer.start();
        // 1500 ms covers the ticks at 0 and 1000 ms, so after stop the next five seconds add none
        // and the count stays 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        timer.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, ticks.size());
    }

    @Test
    public void periodicTaskRepeatsUntilStopped() throws Exception {
        final CountDownLatch latch = new CountDownLatch(3);
        final AtomicInteger count = new AtomicInteger();
        PeriodicTask task = new PeriodicTask() {
            @Override
            public void onTick() {
                count.incrementAndGet();
                latch.countDown();
            }
        };
        // The ticks must come from another thread, since the test thread then blocks on the latch
        // for three of them without idling the looper.
        task.start(0, 20);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        task.stop();
        // The 50 ms pause lets a tick already running when stop is called finish before the count
        // is sampled; the next 150 ms must then add none.
        Thread.sleep(50);
        int stopped = count.get();
        Thread.sleep(150);
        assertEquals(stopped, count.get());
    }

    @Test
    public void saveUserThenClearUser() {
        // isTeacher arrives as the number 2, which saveUser stores so that the boolean
        // user_is_teacher reads true, and isCompany "1" makes isUserCompany true.
        LecturerDetailBean.RowsBean user = new Gson().fromJson("{\"id\":\"7\",\"password\":\"e14fcd72fc01736928c70c08a0328de5\","
                + "\"userName\":\"zhangsan\",\"userHeadImg\":\"/img/7.png\",\"userRealName\":\"张三\",\"companyId\":\"3\","
                + "\"sex\":\"1\",\"isTeacher\":2,\"isCompany\":\"1\"}", LecturerDetailBean.RowsBean.class);
        PrefUtil.saveUser(user);
        assertEquals("7", PrefUtil.getUserId());
        assertEquals("zhangsan", PrefUtil.getUserWord());
        assertEquals("e14fcd72fc01736928c70c08a0328de5", PrefUtil.getUserPassWord());
        assertEquals("张三", PrefUtil.getString2(App.getContext(), "user_name", ""));
        assertEquals("/img/7.png", PrefUtil.getString2(App.getContext(), "user_icon", ""));
        assertEquals("3", PrefUtil.getString2(App.getContext(), "user_company_id", ""));
        assertEquals("1", PrefUtil.getSex());
        assertTrue(PrefUtil.getBoolean2(App.getContext(), "user_is_teacher", false));
        assertTrue(PrefUtil.isUserCompany());

        // After clearUser the string getters give an empty string and the flags give false.
        PrefUtil.clearUser(App.getContext());
        assertEquals("", PrefUtil.getUserId());
        assertEquals("", PrefUtil.getUserWord());
        assertEquals("", PrefUtil.getUserPassWord());
        assertEquals("", PrefUtil.getSex());
        assertFalse(PrefUtil.getBoolean2(App.getContext(), "user_is_teacher", false));
        assertFalse(PrefUtil.isUserCompany());
    }

    @Test
    public void regexRules() {
        // The cases pin each rule at a point the tests can show: a five-character password and a
        // mobile number whose second digit is 2 fail, a space fails the password format, a
        // 51-character string fails the email length check, and a null user name gives false
        // rather than an exception.
        assertTrue(RegexUtils.isUserName("zhang_san1"));
        assertFalse(RegexUtils.isUserName("abc"));
        assertFalse(RegexUtils.isUserName("张三丰哈"));
        assertTrue(RegexUtils.isPassword("abc123"));
        assertFalse(RegexUtils.isPassword("12345"));
        assertFalse(RegexUtils.isPasswordFormat("abc 123"));
        assertTrue(RegexUtils.isRealName("张三"));
        assertFalse(RegexUtils.isRealName("张3"));
        assertTrue(RegexUtils.isEmail("a.b@example.com"));
        assertFalse(RegexUtils.isEmail("a@b"));
        assertTrue(RegexUtils.isEmailLength("a@example.com"));
        assertFalse(RegexUtils.isEmailLengthValid(new String(new char[51]).replace('\0', 'a')));
        assertTrue(RegexUtils.isMobileNumber("13812345678"));
        assertFalse(RegexUtils.isMobileNumber("12812345678"));
        assertFalse(RegexUtils.isUserName(null));
    }

    @Test
    public void encryptIsLowercaseHexMd5() {
        // The digest of the six ASCII bytes is expected as 32 lowercase hex digits.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", Encryptor.encrypt("123456".getBytes()));
    }
}
