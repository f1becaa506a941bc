package cn.raltevo.user.interfaces;

/** Cancel action of a to-work row (same shape as WorkAdapter.BottomClickListener). */
public interface BottomClickListener {
    void cancelApplyListener(String job_id, String status, String user_job_id, String is_continuous, String name,
                             String time, String mIsContinuous, String mJobName, String phone);
}
