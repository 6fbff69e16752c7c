/*
 * Plain text file helpers that report failure through their return values instead of throwing.
 * readFile joins lines with no separator between them, and writeFile replaces the whole file
 * content.
 */
package com.brivavio.wms_web.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

//读取或写入文件
public class ReadWriteTxt {

    /**
     * 读取txt
     *
     * @param fileName 文件路径
     * @return 文件内容（去掉换行），失败返回null
     */
    public static String readFile(String fileName) {
        StringBuffer stringBuffer = new StringBuffer();
        String line = null;
        try (FileReader fileReader = new FileReader(fileName);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            // readLine strips line breaks, so a file holding "ab" and "cd" on two lines is
            // returned as "abcd".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            return stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 写入txt
     *
     * @param fileName 文件路径
     * @param content  写入内容
     * @return 是否写入成功
     */
    public static boolean writeFile(String fileName, String content) {
        File writeName = new File(fileName);
        // FileWriter without the append flag truncates an existing file, or creates it if missing.
        try (FileWriter fileWriter = new FileWriter(writeName);
             BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
            bufferedWriter.write(content);
            bufferedWriter.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
