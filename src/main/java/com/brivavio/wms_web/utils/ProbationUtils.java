/*
 * Records the first-run time, encrypted, in a file on external storage and later turns it into the
 * number of trial days left. Both methods use the same path and key, so getProbationTime returns
 * more than 0 only after init has written the file.
 */
package com.brivavio.wms_web.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 试用版控制，记录应用初始化时间
 */

public class ProbationUtils {

    /**
     * Built once, when the class loads, from the external storage root.
     */
    public static final String SDCARD_FILE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "sysStorage";
    public static final String FILE_NAME = "probation.txt";
    private static final String key = "probation";


    public static void init() {
        //1.判断 SDCARD_FILE_PATH文件夹是否存在,不存在则创建
        File fileParent = new File(SDCARD_FILE_PATH);
        //2.判断 FILE_NAME是否存在,不存在则创建
        File file = new File(SDCARD_FILE_PATH,FILE_NAME);
        if(!fileParent.exists()) {
            fileParent.mkdirs();
        }
        // The time is written only when the file is missing, so repeated init calls keep the first
        // recorded time.
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //3.文件中写数据，当前时间，加密
            ReadWriteTxt.writeFile(file.getAbsolutePath(),AESCrypt.encrypt(key,String.valueOf(System.currentTimeMillis())));
        }
    }

    //获取试用总时长减去 试用时间
    public static long getProbationTime(int day) {
        //判断 FILE_NAME文件是否存在
        File file = new File(SDCARD_FILE_PATH,FILE_NAME);
        if(file.exists()) {
            String readString = ReadWriteTxt.readFile(file.getAbsolutePath());
            String initTimeString = AESCrypt.decrypt(key,readString);
            if(StringUtil.isNotBlank(initTimeString)) {
                long initTime = Long.parseLong(initTimeString);
                //计算试用时间
                long time = (System.currentTimeMillis() - initTime) / (1000 * 3600 * 24);
                return Math.max(0,day - time);
            }
        }
        // No file, or a blank decrypted value, gives 0 days left.
        return 0;
    }
}
