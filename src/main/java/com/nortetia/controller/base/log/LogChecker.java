/*
 * Housekeeping over the log directory that MLog sets up; both methods return early when MLog has
 * no directory, which happens when only console logging was initialised. check_upload copies
 * today's still-open log file to its path plus ".txt" and counts the files it handled in a static
 * counter, and it does this only while that counter is zero or less. check_delete keeps at most
 * today's file, its ".bak" and yesterday's file once the directory holds more than three entries.
 * The ".txt" copy sits in the same directory and is not on the keep list.
 */
package com.nortetia.controller.base.log;

import com.nortetia.controller.base.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogChecker {

    private static final String TAG = LogChecker.class.getSimpleName();
    private static int uploading_file_num = 0;

    public static void check_upload(){
        if(MLog.dir() == null)
            return;

        File[] files  = FileUtil.listFile(MLog.dir());
        if(files == null || files.length == 0){
            return;
        }

        final String today_log_file = MLog.today_log_file();
        if(uploading_file_num <= 0) {
            for (File file : files) {
                // today's log is still being written, so work on a copy
                if (file.getName().equals(today_log_file)) {
                    // The loop variable is replaced by the copy, so the copy is what gets counted;
                    // if the copy returns null, this file adds nothing.
                    file = FileUtil.cpFile(file, file.getAbsolutePath() + ".txt");
                }

                if (file != null) {
                    ++uploading_file_num;
                }
            }
        }
    }

    public static void check_delete(){
        if(MLog.dir() == null)
            return;

        final int MAX_FILE_NUM = 3;
        File[] files  = FileUtil.listFile(MLog.dir());
        // With three or fewer files nothing is deleted, even old ones; with five files, every file
        // not named in the keep list below is removed.
        if(files == null || files.length <= MAX_FILE_NUM)
            return;

        List<String> saveFiles = new ArrayList<String>();
        final String today_log_file = MLog.today_log_file();

        saveFiles.add(today_log_file);
        saveFiles.add(today_log_file + ".bak");
        saveFiles.add(MLog.yesterday_log_file());

        for(File file: files){
            if(!saveFiles.contains(file.getName()))
                FileUtil.deleteFile(file);
        }
    }

}
