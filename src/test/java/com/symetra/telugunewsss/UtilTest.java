/*
 * Checks that shareAnalytics names the event after the category and sets item_name to the label,
 * both with spaces turned to underscores, and sets screenname to the class's simple name.
 */
package com.symetra.telugunewsss;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void analyticsNamesTheEventByTheCategoryWithSpacesAsUnderscores() {
        Util.shareAnalytics(RuntimeEnvironment.getApplication(), MenuActivity.class, "Exit Menu", "Rating the app");

        assertEquals(List.of("Exit_Menu item_name=Rating_the_app screenname=MenuActivity"), MenuActivityTest.events());
    }
}
