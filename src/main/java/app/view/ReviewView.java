/*
 * Callbacks for the reviews screen: a review list with empty-state and deleted-review flags,
 * single review, update and delete responses that each carry an int position, stats and errors.
 * Two nested contracts split out review actions and internal notes, and each extends only
 * BaseView, so one class can take either one without the list callbacks.
 */
package app.view;

import com.welleren.mvp.mvp.model.Review.InternalNoteResponse;
import com.welleren.mvp.mvp.model.Review.InternalNotes;
import com.welleren.mvp.mvp.model.Review.ReviewListPojo;
import com.welleren.mvp.mvp.model.Review.ReviewResponsePojo;
import com.welleren.mvp.mvp.model.Review.ReviewStatsPojo;

public interface ReviewView extends BaseView {

    void showReviews(ReviewListPojo reviewListPojo, boolean emptyState, boolean deletedReview);

    void showReview(ReviewResponsePojo reviewResponsePojo, int position);

    void showReviewStats(ReviewStatsPojo reviewStatsPojo);

    void showReviewError(String message);

    void showReviewUpdate(ReviewResponsePojo reviewResponsePojo, int position);

    void showReviewDelete(ReviewResponsePojo reviewResponsePojo, int position);

    /**
     * Actions on one review: each callback after selection receives a ReviewResponsePojo, whatever
     * its parameter is called, and errors come as a plain message.
     */
    interface ReviewActionsView extends BaseView {

        void onReviewSelected(ReviewResponsePojo selectedReview);

        void showReviewActionError(String message);

        void onReviewReplied(ReviewResponsePojo deletedReview);

        void onReviewFlagged(ReviewResponsePojo deletedReview);

        void onReviewHidden(ReviewResponsePojo deletedReview);

        void onReviewShared(ReviewResponsePojo deletedReview);

        void onReviewPinned(ReviewResponsePojo deletedReview);

        void onReviewArchived(ReviewResponsePojo deletedReview);

    }

    /**
     * An internal-notes contract: a full note list with a deleted-note flag, a single inserted
     * note, or an error message.
     */
    interface InternalNotesView extends BaseView {

        void showInternalNotes(InternalNotes internalNotes, boolean deletedInternalNote);

        void showInternalNotesError(String message);

        void showInternalNote(InternalNoteResponse insertedInternalNote);

    }

}
