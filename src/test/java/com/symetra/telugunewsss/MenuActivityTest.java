package com.symetra.telugunewsss;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void startShowsTheNetworksInTwoColumnsAndHidesTheEmptyRecentRow() {
        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();

        TableLayout table = activity.findViewById(R.id.tableListNetworks);
        assertEquals(14, table.getChildCount());
        int buttons = 0;
        for (int row = 0; row < table.getChildCount(); row++) {
            TableRow tableRow = (TableRow) table.getChildAt(row);
            assertEquals(2, tableRow.getChildCount());
            for (int cell = 0; cell < 2; cell++) {
                assertTrue(((ViewGroup) tableRow.getChildAt(cell)).getChildAt(0) instanceof ImageButton);
                buttons++;
            }
        }
        assertEquals(28, buttons);
        assertEquals(View.GONE, activity.findViewById(R.id.layout1).getVisibility());
    }
}
