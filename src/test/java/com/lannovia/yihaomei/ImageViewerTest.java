/*
 * Opens the image viewer through its scheme host with four URLs, the last one empty, and a start
 * position of 1. It checks that the pager holds three pages and starts on the second, and that the
 * counter follows the page when it changes.
 */
package com.lannovia.yihaomei;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lannovia.yihaomei.utils.SchemeUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** Job 21: the viewer pages through the URLs less the trailing blank, from image_position, with n/m. */
public class ImageViewerTest extends AppTest {
    @Test
    public void viewerPagesThroughTheImagesWithACounter() throws Exception {
        Intent intent = SchemeUtil.buildViewIntent(app, R.string.host_view_image);
        intent.putExtra("image_position", 1);
        // The trailing empty string is dropped, so 4 entries give 3 pages.
        intent.putStringArrayListExtra("img_url_list", new ArrayList<>(Arrays.asList(
                "http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png", "http://127.0.0.1:1/c.png", "")));
        Activity viewer = open(intent);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        TextView counter = viewer.findViewById(R.id.page_text);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The counter shows position + 1 over the count: 1 gives 2/3.
        assertEquals("2/3", counter.getText().toString());
        pager.setCurrentItem(2);
        idle(100);
        assertEquals("3/3", counter.getText().toString());
    }
}
