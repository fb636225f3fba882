/*
 * Checks the commission list. It opens with one collapsed category row per operator type, and a
 * tap on a category inserts its provider rows below it and turns its arrow. A second tap removes
 * those rows again. The test ends by handing the activity a reply with no list and reading the
 * failure message.
 */
package com.v2s.v2s_dynamic.bills;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.commission.CommissionListActivity;
import com.v2s.v2s_dynamic.commission.CommissionResponse;
import com.v2s.v2s_dynamic.retrofit.RequestType;

import org.junit.Test;

/** The margin table from the Commission tile: one category row per operator type, opened and closed by a tap. */
public class CommissionTest extends BillsTestBase {

    private static String cellText(CommissionListActivity a, int position, int id) {
        return rowText(a, R.id.recyclerview, position, id);
    }

    /**
     * Taps by row position, clicking the list row itself rather than a view found by id.
     */
    private static void tap(CommissionListActivity a, int position) {
        row(a, R.id.recyclerview, position).performClick();
    }

    @Test
    public void categoriesExpandAndCollapse() {
        storeLogin("retailer1", "Retailer");
        CommissionListActivity a = fromTile("Commission", CommissionListActivity.class);
        assertEquals(3, rows(a, R.id.recyclerview));
        int prepaid = 0;
        while (!cellText(a, prepaid, R.id.tv_movie_category).equals("Prepaid")) prepaid++;

        tap(a, prepaid);
        // Expanding Prepaid adds three provider rows at prepaid+1 to prepaid+3, taking the count
        // from 3 to 6. The arrow turns to 180 degrees; active providers are coloured #31B404, and
        // inactive ones read Inactive in #DF0101.
        assertEquals(6, rows(a, R.id.recyclerview));
        assertEquals(180f, row(a, R.id.recyclerview, prepaid).findViewById(R.id.iv_arrow_expand).getRotation(), 0);
        assertEquals("Provider : Airtel", cellText(a, prepaid + 1, R.id.tv_provider_name));
        assertEquals("Margin : 3.00", cellText(a, prepaid + 1, R.id.tv_margin));
        assertEquals(Color.parseColor("#31B404"), cell(a, R.id.recyclerview, prepaid + 1, R.id.tvStatus).getCurrentTextColor());
        assertEquals("Provider : BSNL", cellText(a, prepaid + 3, R.id.tv_provider_name));
        assertEquals("Inactive", cellText(a, prepaid + 3, R.id.tvStatus));
        assertEquals(Color.parseColor("#DF0101"), cell(a, R.id.recyclerview, prepaid + 3, R.id.tvStatus).getCurrentTextColor());

        tap(a, prepaid);
        assertEquals(3, rows(a, R.id.recyclerview));
        assertEquals("Prepaid", cellText(a, prepaid, R.id.tv_movie_category));

        // A reply without its list is a failure, not a crash.
        a.onRequestSuccess(new CommissionResponse(), null, RequestType.COMMISSION_LIST);
        assertEquals("Failed - Unable to fetch commissions at the moment. Please try again later.", message());
    }
}
