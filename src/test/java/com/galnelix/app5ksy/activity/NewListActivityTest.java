/*
 * Opens the news list for game 101 the way the detail page's "more" link does, then checks the row
 * at position 1 for its title and its "更新" tag. Tapping that row must start NewDeatialActivity
 * carrying the same title. The test then starts that very intent and checks that the page loads
 * the url and shows the title the list put in it.
 */
package com.galnelix.app5ksy.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnelix.app5ksy.R;
import com.galnelix.app5ksy.StandIn;
import com.galnelix.app5ksy.uitls.UIUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.galnelix.app5ksy.StandIn.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewListActivityTest {

    @Rule
    public final TestRule standIn = StandIn.rule();

    @Test
    public void newsOfTheGameOpenTheNewsPage() {
        // As the detail page's "more" builds it.
        Intent intent = new Intent(UIUtils.getContext(), NewListActivity.class);
        intent.putExtra("gid", 101);
        intent.putExtra("type", 1);
        final NewListActivity list = start(NewListActivity.class, intent, R.id.fragment_gl_lv);
        ListView rows = (ListView) list.findViewById(R.id.fragment_gl_lv);
        // The count of 2 includes position 0; the news row the test reads and taps is at position
        // 1.
        assertEquals(2, rows.getCount());
        assertEquals("春季版本更新说明", ((TextView) rows.getChildAt(1).findViewById(R.id.item_zixun_title)).getText().toString());
        assertEquals("更新", ((TextView) rows.getChildAt(1).findViewById(R.id.item_zixun_ntimes)).getText().toString());

        // Both the position and the id passed to the click are 1, matching the row read above.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(NewDeatialActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("春季版本更新说明", page.getStringExtra("title"));

        // The intent the list built is started unchanged, so the detail page sees exactly the
        // extras the list set.
        final NewDeatialActivity news = start(NewDeatialActivity.class, page, R.id.webview_detail);
        WebView web = (WebView) news.findViewById(R.id.webview_detail);
        assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        assertEquals("春季版本更新说明", ((TextView) news.findViewById(R.id.home_tv_sousuo)).getText().toString());
    }
}
