/*
 * Carries a loyalty customer, the set of rewards chosen for them and a session id, each bound to a
 * JSON key through its Gson SerializedName annotation. The no-argument constructor and the plain
 * accessors serve serialization and callers that fill the object step by step. The copy
 * constructor builds a detached copy: the session id is shared, and the customer and each reward
 * are rebuilt through their own copy constructors.
 */
package com.selbetia.pos.library.webservices.transferobjects;

import com.google.gson.annotations.SerializedName;
import com.selbetia.pos.library.domainobjects.LegacyLoyaltyCustomer;
import com.selbetia.pos.library.domainobjects.LegacyLoyaltyReward;

import java.util.HashSet;
import java.util.Set;

public class LoyaltyStateMetaDataDto extends BaseDto {

    @SerializedName("LoyaltyCustomer")
    private LegacyLoyaltyCustomer mLoyaltyCustomer;

    /**
     * Held as a Set, so rewards that are equal under LegacyLoyaltyReward's equals and hashCode
     * occupy a single entry.
     */
    @SerializedName("SelectedRewards")
    private Set<LegacyLoyaltyReward> mSelectedRewards;

    @SerializedName("SessionId")
    private String mSessionId;

    public LoyaltyStateMetaDataDto() {
        super();
    }

    public LegacyLoyaltyCustomer getLoyaltyCustomer() {
        return mLoyaltyCustomer;
    }

    public Set<LegacyLoyaltyReward> getSelectedRewards() {
        return mSelectedRewards;
    }

    public void setLoyaltyCustomer(LegacyLoyaltyCustomer loyaltyCustomer) {
        mLoyaltyCustomer = loyaltyCustomer;
    }

    public void setSelectedRewards(Set<LegacyLoyaltyReward> selectedRewards) {
        mSelectedRewards = selectedRewards;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public LoyaltyStateMetaDataDto(LoyaltyStateMetaDataDto source) {
        super(source);

        // "simple" fields
        mSessionId = source.getSessionId();

        // nested objects
        mLoyaltyCustomer = new LegacyLoyaltyCustomer(source.getLoyaltyCustomer());
        // A null reward set in the source stays null here rather than becoming empty; otherwise
        // every reward is passed through its copy constructor, so the copy holds distinct reward
        // instances in a new HashSet.
        if (source.getSelectedRewards() != null) {
            mSelectedRewards = new HashSet<>();
            for(LegacyLoyaltyReward reward : source.getSelectedRewards()) {
                mSelectedRewards.add(new LegacyLoyaltyReward(reward));
            }
        }
    }
}
