/*
 * Robolectric test that opens the FAQ screen and then the About screen through AppRun and checks
 * their lists: fourteen questions whose answers start hidden and open on a tap, then five feature
 * rows.
 */
package com.brivolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqAndAboutTest {

    @Test
    public void faqListsItsQuestionsWithAnswersOnTapAndAboutListsTheFeatures() {
        FaqActivity faq = AppRun.start(new Intent(TalkativeParentApp.getInstance(), FaqActivity.class));
        RecyclerView questions = faq.findViewById(R.id.faq_recycleView);
        assertEquals(14, questions.getAdapter().getItemCount());
        View first = questions.getChildAt(0);
        // The answer must start hidden so that the later VISIBLE check can only pass because of
        // the click.
        assertEquals(View.GONE, first.findViewById(R.id.faq_answer).getVisibility());
        first.performClick();
        AppRun.idle();
        // The row is looked up again after idling, so the check reads the view as it stands once
        // the click's queued work has run.
        assertEquals(View.VISIBLE, questions.getChildAt(0).findViewById(R.id.faq_answer).getVisibility());

        AboutUsActivity about = AppRun.start(new Intent(TalkativeParentApp.getInstance(), AboutUsActivity.class));
        RecyclerView features = about.findViewById(R.id.about_recycleView);
        assertEquals(5, features.getAdapter().getItemCount());
        // AppRun.texts joins the texts shown in the list, so this prefix check fixes which feature
        // row comes first.
        assertTrue(AppRun.texts(features).startsWith("Real-time communication"));
    }
}
