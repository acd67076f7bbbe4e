/*
 * Wraps a single follower record built from an SDK follow-request follower. addFollwerEntity
 * overwrites that record instead of appending, so the entity holds exactly one follower at any
 * time.
 */
package com.samsung.android.app.autohub.common.entity;

import com.samsung.android.sdk.connectedcar.services.data.push.FollowRequestAlert;

import java.io.Serializable;

public class FollowEntity implements Serializable {

    private FollowerEntity follower = new FollowerEntity();

    public FollowerEntity getFollwerEntity() {
        return this.follower;
    }

    public void addFollwerEntity(FollowRequestAlert.Follower follower, long id) {

        // Fields are copied id first, then names. Any exception stops the remaining copies and is
        // printed, not rethrown, so a null follower leaves the new id next to the old names.
        try {
            this.follower.setFollowerId(id);
            this.follower.setFirstName(follower.getFirstName());
            this.follower.setLastName(follower.getLastName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class FollowerEntity implements Serializable {
        /**
         * userKey is not set by addFollwerEntity and stays null unless set directly.
         */
        private String userKey;
        private String firstName;
        private String lastName;
        private long followerId;

        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public long getFollowerId() {
            return followerId;
        }

        public void setFollowerId(long followerId) {
            this.followerId = followerId;
        }
    }

}
