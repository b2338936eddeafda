/*
 * Checks feedback on the More page. openMore() opens the detail page through the bridge and then
 * presses its top-right button, and each step takes the next activity the app started. One test
 * sends feedback with a picked photo and checks that the upload precedes the feedback; the other
 * hides the feedback section through the manager's params.
 */
package pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cs.bd.dalnetro.core.R;
import com.pribenia.fruitmaster.unityevent.UnityEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.slot.detail.more.MoreActivity;
import app.slot.detail.view.SlotDetailActivity;
import dalnetro.core.DalneTroManager;

/** Feedback on the More page. */
@RunWith(RobolectricTestRunner.class)
public class MorePageTest extends PagesTest {

    /** The More page as the detail page's top bar opens it (after start()). */
    MoreActivity openMore() {
        UnityEventHandler.getInstance().ShowDalneTroDetailBridge();
        idle();
        SlotDetailActivity detail = open(SlotDetailActivity.class);
        // The top-right button of the detail page is what starts MoreActivity.
        detail.findViewById(R.id.iv_top_right).performClick();
        return open(MoreActivity.class);
    }

    @Test
    public void feedbackWithAPhotoUploadsThePhotoThenTheFeedback() throws Exception {
        start();
        MoreActivity more = openMore();
        more.contentEdit.setText("The cards froze");
        more.emailEdit.setText("ann@example.com");
        more.findViewById(R.id.iv_feedback_add).performClick();
        // pickImage answers the image pick that the add button started.
        pickImage(more);
        more.findViewById(R.id.btn_feedback_send).performClick();
        idle();

        List<String> sent = calls(null);
        sent.retainAll(Arrays.asList("POST /api/v1/upload", "POST /api/v1/feedback"));
        // retainAll keeps the two calls in the order they were recorded, so the equality also
        // checks that the upload came before the feedback.
        assertEquals(Arrays.asList("POST /api/v1/upload", "POST /api/v1/feedback"), sent);
        String feedback = device().feedbacks.get(0);
        assertTrue(feedback, feedback.contains("The cards froze") && feedback.contains("ann@example.com"));
        // The feedback body may carry the upload's path with its slashes escaped as "\/", so both
        // spellings are accepted.
        assertTrue(feedback, feedback.contains(device().uploads.get(0).replace("/", "\\/"))
                || feedback.contains(device().uploads.get(0)));
        assertTrue(more.isFinishing());
    }

    @Test
    public void hideFeedbackLeavesTheFeedbackOut() {
        start();
        // The flag is set before the page is opened, and the page is then built with its feedback
        // section gone.
        DalneTroManager.getInstance().params.mHideFeedback = true;
        MoreActivity more = openMore();
        assertEquals(View.GONE, more.feedbackView.getVisibility());
    }
}
