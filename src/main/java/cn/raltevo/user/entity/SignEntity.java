/*
 * Holds the sign records of a work day as rows of the nested UserEntity; the outer class has no
 * state of its own.
 */
package cn.raltevo.user.entity;

/**
 * Sign records of one work day. Only its rows are used: one sign (time, place, photo, remark) each.
 */
public class SignEntity {

    /**
     * One sign row whose fields are set once by the constructor and have no setters, so a changed
     * sign needs a new instance.
     */
    public static class UserEntity {
        private String id;
        private String created_at;
        private String address;
        private String job_sign_image;
        private String remark;

        public UserEntity(String id, String created_at, String address, String job_sign_image, String remark) {
            this.id = id;
            this.created_at = created_at;
            this.address = address;
            this.job_sign_image = job_sign_image;
            this.remark = remark;
        }

        public String getId() {
            return id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getAddress() {
            return address;
        }

        public String getJob_sign_image() {
            return job_sign_image;
        }

        public String getRemark() {
            return remark;
        }
    }
}
