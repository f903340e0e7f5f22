/*
 * Checks that a zzaa listener on a Cast stop task logs the outcome under the service's tag and
 * clears the service's remote display, whether the task succeeds or fails.
 */
package com.google.android.gms.cast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZzaaTest {

    private void assertStop(Task<Void> task, String message) {
        CastRemoteDisplayLocalService service = new CastRemoteDisplayLocalService();
        // Set to a non-null value first, so the final null check shows the listener cleared the
        // field rather than finding it never set.
        service.remoteDisplay = new Object();
        task.addOnCompleteListener(new zzaa(service));
        // Task completion listeners run on the main looper, so it must be idled before the log and
        // field are read.
        shadowOf(getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CastRemoteDisplayLocalService");
        // Only the newest entry for the tag is compared, so the earlier call in the same test
        // can't satisfy the check.
        assertEquals(message, logs.get(logs.size() - 1).msg);
        assertNull(service.remoteDisplay);
    }

    @Test
    public void reportsTheStopAndClearsTheService() {
        assertStop(Tasks.forResult((Void) null), "remote display stopped");
        assertStop(Tasks.<Void>forException(new Exception("stop refused")),
                "Unable to stop the remote display, result unsuccessful");
    }
}
