/*
 * An immutable row of the recent-files list that holds display strings, such as fileSize, already
 * formatted. Only folderPath has a getter. The bridge tests read fileType, count and imagesPath
 * from the page's JSON by these field names.
 */
package com.gmiles.base.bean.clean;

import java.util.List;

/** A recently changed file, as the page shows it. */
public class RecentFile {
    private final String fileType;
    private final String fileDate;
    private final String fileName;
    private final String fileAddr;
    private final String fileSize;
    /**
     * count and imagesPath describe an image folder. In the tests, a folder of two images has
     * count 2 and two paths.
     */
    private final int count;
    private final String folderPath;
    private final String filePath;
    private final List<String> imagesPath;

    public RecentFile(String fileType, String fileDate, String fileName, String fileAddr, String fileSize, int count,
                      String folderPath, String filePath, List<String> imagesPath) {
        this.fileType = fileType;
        this.fileDate = fileDate;
        this.fileName = fileName;
        this.fileAddr = fileAddr;
        this.fileSize = fileSize;
        this.count = count;
        this.folderPath = folderPath;
        this.filePath = filePath;
        this.imagesPath = imagesPath;
    }

    public String getFolderPath() {
        return folderPath;
    }
}
