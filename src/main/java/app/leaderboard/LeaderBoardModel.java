/*
 * Declares four leaderboard loaders, each taking a person id and a date range string.
 */
package app.leaderboard;

public interface LeaderBoardModel {


    void loadEngagementsFromAssets(String person_id, String date_range);

    void loadAdvocacyPosts(String person_id, String date_range);

    void loadAssetsSubmitted(String person_id, String date_range);

    void loadTotalScores(String person_id, String date_range);
}
