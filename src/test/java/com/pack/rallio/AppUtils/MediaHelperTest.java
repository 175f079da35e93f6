package com.pack.rallio.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaHelperTest {
    private static final String API_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private TimeZone zone;
    private Locale locale;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Locale.setDefault(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void backendUtcDatesAreShownInTheDeviceZone() {
        assertEquals("Jun 1, 2020", MediaHelper.convertDateFormatWithZone("2020-06-01T10:00:00.000Z", API_DATE, "MMM d, yyyy"));
        assertEquals("6:00 AM", MediaHelper.convertDateFormatWithZone("2020-06-01T10:00:00.000Z", API_DATE, "h:mm a"));
        assertEquals("May 31, 2020", MediaHelper.convertDateFormatWithZone("2020-06-01T02:30:00.000Z", API_DATE, "MMM d, yyyy"));
        assertEquals("1:00 PM", MediaHelper.convertDateFormatWithZone("2020-06-01T10:00:00-0700", "yyyy-MM-dd'T'HH:mm:ssz", "h:mm aa"));
        assertEquals("soon", MediaHelper.convertDateFormatWithZone("soon", API_DATE, "h:mm a"));
        assertEquals("", MediaHelper.convertDateFormatWithZone(null, API_DATE, "h:mm a"));
    }

    @Test
    public void pickedDateAndTimeAreSentAsUtcAndReadBackUnchanged() throws Exception {
        String sent = MediaHelper.formatDateIso8601("Jun 01, 2020 11:30 PM");
        assertEquals("2020-06-02T03:30:00.000Z", sent);
        assertEquals("Jun 1, 2020 11:30 PM", MediaHelper.convertDateFormatWithZone(sent, "yyyy-MM-dd'T'HH:mm:sss", "MMM d, yyyy h:mm a"));
        assertEquals("2020-06-01T00:00:00.000Z", MediaHelper.formatDate(API_DATE, new Date(1590969600000L)));
        assertEquals(1590984000L, MediaHelper.toUnixTimestamp("06/01/2020"));
    }

    @Test
    public void scheduledStatusFollowsWhetherTheTimeHasPassed() {
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.US);
        long hour = 3600_000L;
        assertTrue(MediaHelper.isDateInFuture(format.format(new Date(System.currentTimeMillis() + 2 * hour)), "MMM dd, yyyy hh:mm aa"));
        assertFalse(MediaHelper.isDateInFuture(format.format(new Date(System.currentTimeMillis() - 2 * hour)), "MMM dd, yyyy hh:mm aa"));
    }

    @Test
    public void pageMentionsShowThePageNames() {
        String tags = "{\"facebook\":[{\"id\":\"101\",\"name\":\"Main Street Cafe\"},{\"id\":\"202\",\"name\":\"City Bakery\"}]}";
        assertEquals("Thanks Main Street Cafe and City Bakery!",
                MediaHelper.replaceMentionsWithNames("Thanks @[101] and @[202]!", tags));
        assertEquals("Hello @[101]", MediaHelper.replaceMentionsWithNames("Hello @[101]", "null"));
    }
}
