/*
 * Holds the parsed form of a JSON payload in which Gson maps the "reward_programs" array into
 * RewardProgram objects, each nesting a list of Action entries and one RewardProgramFranchisor.
 * Gson fills the fields by their @SerializedName keys, and the rest of the app reads them back
 * through plain getters. The setters only store values and do no checking or conversion. Any key
 * missing from the JSON leaves its field null, so every getter can return null. The nested types
 * are non-static inner classes, so building one by hand needs an enclosing instance, as in
 * pojo.new RewardProgram().
 */
package com.welleren.mvp.mvp.model.Rewards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level wrapper whose only content is the list under "reward_programs".
 */
public class RewardsPojo {

    @SerializedName("reward_programs")
    @Expose
    private List<RewardProgram> rewardPrograms = null;

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this object.
     */
    public List<RewardProgram> getRewardPrograms() {
        return rewardPrograms;
    }

    /**
     * Stores the given reference as it is; null is accepted and reads back as null.
     */
    public void setRewardPrograms(List<RewardProgram> rewardPrograms) {
        this.rewardPrograms = rewardPrograms;
    }


    /**
     * One reward program. Because it is an inner class, each instance carries a hidden reference
     * to an enclosing RewardsPojo.
     */
    public class RewardProgram {

        /**
         * Typed as Object, so Gson picks the Java type from the JSON value: a JSON number becomes
         * a Double (12 is read as 12.0), a string stays a String, an object becomes a map, and
         * null stays null. Code that reads it must check the type before casting.
         */
        @SerializedName("account_id")
        @Expose
        private Object accountId;
        /**
         * Like rewardPrograms, this stays null rather than empty when "actions" is absent.
         */
        @SerializedName("actions")
        @Expose
        private List<Action> actions = null;
        /**
         * Dates arrive as raw strings and are not parsed or adjusted for timezone here, so any
         * date handling, possibly together with rewardTimezone, falls to the caller.
         */
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("created_by_user_id")
        @Expose
        private Integer createdByUserId;
        /**
         * Wrapper Integer, not int: a missing or null "duration" leaves null, and unboxing that
         * into an int throws NullPointerException. The same holds for every Integer and Boolean
         * field in these classes.
         */
        @SerializedName("duration")
        @Expose
        private Integer duration;
        @SerializedName("email_invitation_message")
        @Expose
        private String emailInvitationMessage;
        @SerializedName("email_notification_status")
        @Expose
        private Integer emailNotificationStatus;
        @SerializedName("end_after")
        @Expose
        private Integer endAfter;
        @SerializedName("end_date")
        @Expose
        private String endDate;
        @SerializedName("franchisor_id")
        @Expose
        private Integer franchisorId;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("occurrences")
        @Expose
        private Integer occurrences;
        @SerializedName("program_duration")
        @Expose
        private Integer programDuration;
        @SerializedName("recommend_program_type_id")
        @Expose
        private Integer recommendProgramTypeId;
        @SerializedName("recurring_payment_subscription_id")
        @Expose
        private String recurringPaymentSubscriptionId;
        /**
         * The budget is kept as a String while the spent amount below is an Object, so comparing
         * them needs each converted to a number first; Gson does no such conversion.
         */
        @SerializedName("reward_budget")
        @Expose
        private String rewardBudget;
        /**
         * Object again: a numeric JSON value arrives as a Double and a quoted one as a String, so
         * the same key can yield different Java types.
         */
        @SerializedName("reward_budget_spent")
        @Expose
        private Object rewardBudgetSpent;
        @SerializedName("reward_email_logo_url")
        @Expose
        private String rewardEmailLogoUrl;
        /**
         * Like the other Object fields, its Java type depends on the JSON value it receives.
         */
        @SerializedName("reward_email_schedule_date")
        @Expose
        private Object rewardEmailScheduleDate;
        @SerializedName("reward_program_date_type")
        @Expose
        private Object rewardProgramDateType;
        /**
         * Nested JSON object mapped to the inner RewardProgramFranchisor class; null when the key
         * is absent.
         */
        @SerializedName("reward_program_franchisor")
        @Expose
        private RewardProgramFranchisor rewardProgramFranchisor;
        @SerializedName("reward_program_name")
        @Expose
        private String rewardProgramName;
        @SerializedName("reward_program_type_id")
        @Expose
        private Integer rewardProgramTypeId;
        @SerializedName("reward_timezone")
        @Expose
        private String rewardTimezone;
        @SerializedName("stage")
        @Expose
        private Integer stage;
        @SerializedName("start_date")
        @Expose
        private String startDate;
        @SerializedName("status")
        @Expose
        private Integer status;
        @SerializedName("updated_at")
        @Expose
        private Object updatedAt;

        /**
         * For an inner class the compiler adds the enclosing RewardsPojo as a hidden constructor
         * parameter, so calling this from code needs outer.new RewardProgram(). All fields, the
         * actions list included, start as null.
         */
        public RewardProgram() {
        }

        public Object getAccountId() {
            return accountId;
        }

        public List<Action> getActions() {
            return actions;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public Integer getCreatedByUserId() {
            return createdByUserId;
        }

        public Integer getDuration() {
            return duration;
        }

        public String getEmailInvitationMessage() {
            return emailInvitationMessage;
        }

        public Integer getEmailNotificationStatus() {
            return emailNotificationStatus;
        }

        public Integer getEndAfter() {
            return endAfter;
        }

        public String getEndDate() {
            return endDate;
        }

        public Integer getFranchisorId() {
            return franchisorId;
        }

        public Integer getId() {
            return id;
        }

        public Integer getOccurrences() {
            return occurrences;
        }

        public Integer getProgramDuration() {
            return programDuration;
        }

        public Integer getRecommendProgramTypeId() {
            return recommendProgramTypeId;
        }

        public String getRecurringPaymentSubscriptionId() {
            return recurringPaymentSubscriptionId;
        }

        public String getRewardBudget() {
            return rewardBudget;
        }

        public Object getRewardBudgetSpent() {
            return rewardBudgetSpent;
        }

        public String getRewardEmailLogoUrl() {
            return rewardEmailLogoUrl;
        }

        public Object getRewardEmailScheduleDate() {
            return rewardEmailScheduleDate;
        }

        public Object getRewardProgramDateType() {
            return rewardProgramDateType;
        }

        public RewardProgramFranchisor getRewardProgramFranchisor() {
            return rewardProgramFranchisor;
        }

        public String getRewardProgramName() {
            return rewardProgramName;
        }

        public Integer getRewardProgramTypeId() {
            return rewardProgramTypeId;
        }

        public String getRewardTimezone() {
            return rewardTimezone;
        }

        public Integer getStage() {
            return stage;
        }

        public String getStartDate() {
            return startDate;
        }

        public Integer getStatus() {
            return status;
        }

        public Object getUpdatedAt() {
            return updatedAt;
        }

        /**
         * Accepts any Object, so a value set here need not match the type Gson would have produced
         * from JSON.
         */
        public void setAccountId(Object accountId) {
            this.accountId = accountId;
        }

        public void setActions(List<Action> actions) {
            this.actions = actions;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public void setCreatedByUserId(Integer createdByUserId) {
            this.createdByUserId = createdByUserId;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public void setEmailInvitationMessage(String emailInvitationMessage) {
            this.emailInvitationMessage = emailInvitationMessage;
        }

        public void setEmailNotificationStatus(Integer emailNotificationStatus) {
            this.emailNotificationStatus = emailNotificationStatus;
        }

        public void setEndAfter(Integer endAfter) {
            this.endAfter = endAfter;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setFranchisorId(Integer franchisorId) {
            this.franchisorId = franchisorId;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setOccurrences(Integer occurrences) {
            this.occurrences = occurrences;
        }

        public void setProgramDuration(Integer programDuration) {
            this.programDuration = programDuration;
        }

        public void setRecommendProgramTypeId(Integer recommendProgramTypeId) {
            this.recommendProgramTypeId = recommendProgramTypeId;
        }

        public void setRecurringPaymentSubscriptionId(String recurringPaymentSubscriptionId) {
            this.recurringPaymentSubscriptionId = recurringPaymentSubscriptionId;
        }

        public void setRewardBudget(String rewardBudget) {
            this.rewardBudget = rewardBudget;
        }

        public void setRewardBudgetSpent(Object rewardBudgetSpent) {
            this.rewardBudgetSpent = rewardBudgetSpent;
        }

        public void setRewardEmailLogoUrl(String rewardEmailLogoUrl) {
            this.rewardEmailLogoUrl = rewardEmailLogoUrl;
        }

        public void setRewardEmailScheduleDate(Object rewardEmailScheduleDate) {
            this.rewardEmailScheduleDate = rewardEmailScheduleDate;
        }

        public void setRewardProgramDateType(Object rewardProgramDateType) {
            this.rewardProgramDateType = rewardProgramDateType;
        }

        public void setRewardProgramFranchisor(RewardProgramFranchisor rewardProgramFranchisor) {
            this.rewardProgramFranchisor = rewardProgramFranchisor;
        }

        public void setRewardProgramName(String rewardProgramName) {
            this.rewardProgramName = rewardProgramName;
        }

        public void setRewardProgramTypeId(Integer rewardProgramTypeId) {
            this.rewardProgramTypeId = rewardProgramTypeId;
        }

        public void setRewardTimezone(String rewardTimezone) {
            this.rewardTimezone = rewardTimezone;
        }

        public void setStage(Integer stage) {
            this.stage = stage;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setUpdatedAt(Object updatedAt) {
            this.updatedAt = updatedAt;
        }

        /**
         * One tracked step of a program: a count achieved against a target count, with display
         * sentences for the action, the gift and each achieved state.
         */
        public class Action {

            /**
             * The counts and the two achieved flags are stored independently, and nothing here
             * derives targetAchieved from achievedCount and targetCount. With achieved_count 5 and
             * target_count 5, the flag is still whatever the JSON said, or null if absent.
             */
            @SerializedName("achieved_count")
            @Expose
            private Integer achievedCount;
            @SerializedName("action_sentence")
            @Expose
            private String actionSentence;
            @SerializedName("gift_sentence")
            @Expose
            private String giftSentence;
            /**
             * Boolean wrapper, so it has three states: true, false, and null when the key is
             * missing. Test it with Boolean.TRUE.equals(...) rather than unboxing it.
             */
            @SerializedName("reward_achieved")
            @Expose
            private Boolean rewardAchieved;
            @SerializedName("reward_achieved_sentence")
            @Expose
            private String rewardAchievedSentence;
            @SerializedName("target_achieved")
            @Expose
            private Boolean targetAchieved;
            @SerializedName("target_achieved_sentence")
            @Expose
            private String targetAchievedSentence;
            @SerializedName("target_count")
            @Expose
            private Integer targetCount;

            /**
             * Like the enclosing class's constructor, this one takes the enclosing RewardProgram
             * as a hidden parameter.
             */
            public Action() {
            }

            public Integer getAchievedCount() {
                return achievedCount;
            }

            public String getActionSentence() {
                return actionSentence;
            }

            public String getGiftSentence() {
                return giftSentence;
            }

            public Boolean getRewardAchieved() {
                return rewardAchieved;
            }

            public String getRewardAchievedSentence() {
                return rewardAchievedSentence;
            }

            public Boolean getTargetAchieved() {
                return targetAchieved;
            }

            public String getTargetAchievedSentence() {
                return targetAchievedSentence;
            }

            public Integer getTargetCount() {
                return targetCount;
            }

            public void setAchievedCount(Integer achievedCount) {
                this.achievedCount = achievedCount;
            }

            public void setActionSentence(String actionSentence) {
                this.actionSentence = actionSentence;
            }

            public void setGiftSentence(String giftSentence) {
                this.giftSentence = giftSentence;
            }

            public void setRewardAchieved(Boolean rewardAchieved) {
                this.rewardAchieved = rewardAchieved;
            }

            public void setRewardAchievedSentence(String rewardAchievedSentence) {
                this.rewardAchievedSentence = rewardAchievedSentence;
            }

            public void setTargetAchieved(Boolean targetAchieved) {
                this.targetAchieved = targetAchieved;
            }

            public void setTargetAchievedSentence(String targetAchievedSentence) {
                this.targetAchievedSentence = targetAchievedSentence;
            }

            public void setTargetCount(Integer targetCount) {
                this.targetCount = targetCount;
            }
        }

        /**
         * Lists the accounts and franchisors the program applies to, plus a count of selected
         * locations.
         */
        public class RewardProgramFranchisor {

            /**
             * Both lists keep their elements as Strings and are null, not empty, when absent.
             */
            @SerializedName("accounts")
            @Expose
            private List<String> accounts = null;
            @SerializedName("franchisors")
            @Expose
            private List<String> franchisors = null;
            @SerializedName("selectedLocationCount")
            @Expose
            private Integer selectedLocationCount;

            public RewardProgramFranchisor() {
            }

            public List<String> getAccounts() {
                return accounts;
            }

            public List<String> getFranchisors() {
                return franchisors;
            }

            /**
             * Returns null, not zero, when the key is missing.
             */
            public Integer getSelectedLocationCount() {
                return selectedLocationCount;
            }

            public void setAccounts(List<String> accounts) {
                this.accounts = accounts;
            }

            public void setFranchisors(List<String> franchisors) {
                this.franchisors = franchisors;
            }

            public void setSelectedLocationCount(Integer selectedLocationCount) {
                this.selectedLocationCount = selectedLocationCount;
            }
        }
    }
}
