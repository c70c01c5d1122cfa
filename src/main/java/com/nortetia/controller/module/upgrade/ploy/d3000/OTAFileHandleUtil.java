/*
 * Splits a packed upgrade image into a 512-byte header file and one file per part, all in a
 * temporary folder, then builds a smaller image from a chosen subset of those parts.
 * getAllUpgradeFileInfo must run first: it parses the header's 16-byte part entries into
 * OTAPartItemInfo objects, collects version strings, writes header.ota and sets
 * mSliceHeaderFilePath. Callers then pick parts with addPartItemFileToMergeTask and call
 * mergeNewOTAFile. That method reloads the saved header, rewrites the count and offsets for the
 * picked parts, and appends their saved files after it. The part list, the merge list and the
 * objects inside them are shared, and these calls change them.
 */
package com.nortetia.controller.module.upgrade.ploy.d3000;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.utils.FileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * ota文件工具
 * <p>
 * ota原始头文件有512字节组成 ，每16个字节为一部分 文件结构如下。
 * 头信息
 * 系参  8字节
 * 主版本号  4字节
 * 子文件总数  4字节
 * <p>
 * 部件项
 * 部件ID  4字节
 * 部件长度  4字节
 * 部件偏移  4字节
 * 部件校验和  2字节
 * 部件最大长度 2字节
 * <p>
 * 部件长度和部件偏移需要考虑512字节的倍数
 */
public class OTAFileHandleUtil {

    private static final String TAG = "OTAFileHandleUtil";

    /**
     * Within the header, bytes 8 to 11 hold the main version and byte 16 holds the part count;
     * part entries start at byte 32, each 16 bytes long.
     */
    private static final int OTA_HEADER_LENGTH = 512;                   //升级文件头长度
    private static final int OTA_HEADER_PART_ITEM_LENGTH = 16;                  //头文件中存在部件项信息长度
    private static final String OTA_PART_HEADR_FILE_NAME = "header.ota";                   //文件头名称
    /**
     * getVersionName reads version fields at this offset plus a fixed per-part index inside the
     * part's own data.
     */
    private static final int OTA_PART_ITEM_HEADER_LENGTH = 64;                        //部件文件中版本信息的起始偏移
    private static final String OTA_FINAL_FILE_NAME = "header.ota";


    /**
     * saveHeadFile sets this; mergeNewOTAFile reads the header back from this path, so a merge
     * before a successful parse has no header to load and returns "".
     */
    private String mSliceHeaderFilePath; //头文件路径

    /**
     * Filled in header-entry order by getAllUpgradeFileInfo; the indexes given to
     * addPartItemFileToMergeTask refer to this order.
     */
    private final ArrayList<OTAPartItemInfo> otaPartItemInfos;                          //部件文件数据
    /**
     * Holds the main version first, then one value each for the parts at header indexes 2, 4, 5
     * and 6, in that order.
     */
    private final ArrayList<String> mChipsVersionList;

    //增加 MERGE 信息项目记录
    private final ArrayList<OTAPartItemInfo> partItemMergeTask;
    /**
     * Runs parallel to partItemMergeTask and holds each picked part's size in 512-byte units.
     */
    private final ArrayList<Integer> mergePartItemSize;

    public OTAFileHandleUtil() {
        //删除掉之前的ota临时文件夹
        StreamUtil.deleteDirWihtFile(new File(getOtaTempDir()));

        otaPartItemInfos = new ArrayList<>();
        mChipsVersionList = new ArrayList<>();

        //增加 MERGE 相关记录项目
        partItemMergeTask = new ArrayList<>();
        mergePartItemSize = new ArrayList<>();
    }

    /**
     * 获取原始的所有ota文件信息 ( 每个小分片 )
     *
     * @param filePath OTA总升级文件路径
     * @return 是否获取成功
     */
    public boolean getAllUpgradeFileInfo(String filePath) {
        boolean isSuccess = false;
        FileInputStream otaFileIns = null;
        try {
            //重置升级部件信息
            if (otaPartItemInfos != null) {
                otaPartItemInfos.clear();
            }

            File fileTemp = new File(filePath);
            otaFileIns = new FileInputStream(fileTemp);

            byte[] headerFileBuff = new byte[OTA_HEADER_LENGTH];

            //1>读取原始头文件
            //读取文件数据到相应的数组中
            if (otaFileIns.read(headerFileBuff, 0, OTA_HEADER_LENGTH) != OTA_HEADER_LENGTH) {
                MLog.d(TAG, "error1");
                return false;
            }
            //2>获取子文件个数, 如果少于1个，那么有问题了
            int subFileNumTotal = byteToInt(headerFileBuff[OTA_HEADER_PART_ITEM_LENGTH]);
            if (subFileNumTotal < 1
                    || subFileNumTotal > (OTA_HEADER_LENGTH - OTA_HEADER_PART_ITEM_LENGTH * 2) / OTA_HEADER_PART_ITEM_LENGTH) {
                MLog.d(TAG, "error2");
                return false;
            }

            //4>获取设备版本号信息
            byte[] mainVersionTmp = createNewBytes(headerFileBuff, OTA_HEADER_PART_ITEM_LENGTH / 2, OTA_HEADER_PART_ITEM_LENGTH * 3 / 4);
            String mainVersion = new String(mainVersionTmp, "ascii");
            mChipsVersionList.add(mainVersion);
            MLog.d(TAG, "mainVersion==" + mainVersion);

            //5>遍历所有的部件文件,获取其部件文件信息
            for (int i = 0; i < subFileNumTotal; i++) {
                byte[] partItemInfo = new byte[OTA_HEADER_PART_ITEM_LENGTH];
                // Entry i starts at 32 + 16 * i, so entry 3 starts at byte 80. Its fields are
                // little-endian: id in bytes 0-3, size in 4-7, offset in 8-11, max length in
                // 14-15. Bytes 12-13 survive only in the raw copy kept by setPartItem.
                System.arraycopy(headerFileBuff, OTA_HEADER_PART_ITEM_LENGTH * 2 + i * OTA_HEADER_PART_ITEM_LENGTH,
                        partItemInfo, 0, OTA_HEADER_PART_ITEM_LENGTH);

                OTAPartItemInfo otaPartItemInfo = new OTAPartItemInfo();
                otaPartItemInfo.setPartId(bytesToIntLittle(createNewBytes(partItemInfo, 0, 4), 0));
                otaPartItemInfo.setPartSize(bytesToIntLittle(createNewBytes(partItemInfo, 4, 8), 0));
                otaPartItemInfo.setPartOffset(bytesToIntLittle(createNewBytes(partItemInfo, 8, 12), 0));
                otaPartItemInfo.setPartMaxSize(bytesToShortLittele(createNewBytes(partItemInfo, 14, 16)));
                // Each part is saved as "<id>.ota", so id 3 becomes 3.ota; two entries with the
                // same id would write to the same file.
                String savePartItemFileName = otaPartItemInfo.getPartId() + ".ota";
                String savePartItemFilePath = getOtaTempDir() + File.separator + savePartItemFileName;
                otaPartItemInfo.setPartItemSavePath(savePartItemFilePath);
                //另外保存部件项信息
                otaPartItemInfo.setPartItem(partItemInfo);
                otaPartItemInfos.add(otaPartItemInfo);
                MLog.d(TAG, otaPartItemInfo.toString());
            }

            //6>需要验证设备个数是否正确.解析MCU 个数成功后，才进行下一步
            if (otaPartItemInfos.size() != 7) {
                MLog.d(TAG, "error3");
                return false;
            }

            //保存头文件信息
            saveHeadFile(headerFileBuff);

            {
                //7>遍历所有的子文件,获取所有的子文件文件大小，生成相应的文件
                //TODO: 現在先不对檢驗位进行验证
                long remainingLength = fileTemp.length() - OTA_HEADER_LENGTH;
                for (int i = 0; i < otaPartItemInfos.size(); i++) {
                    OTAPartItemInfo otaPartItemInfo = otaPartItemInfos.get(i);
                    int itemSize = otaPartItemInfo.getPartSize();

                    // Rejects sizes that exceed what is left in the file. For a 1536-byte file,
                    // 1024 bytes remain: a 600-byte part passes and leaves 424, then a 500-byte
                    // part fails here.
                    if (itemSize < 0 || itemSize > remainingLength) {
                        MLog.d(TAG, "error4,index==" + i);
                        return false;
                    }
                    remainingLength -= itemSize;

                    byte[] partFileBuff = new byte[itemSize];
                    //读取文件数据到相应的数组中
                    if (otaFileIns.read(partFileBuff, 0, itemSize) != itemSize) {
                        MLog.d(TAG, "error4,index==" + i);
                        return false;
                    }

                    getVersionName(partFileBuff, i);
                    savePartFile(partFileBuff, otaPartItemInfo.getPartItemSavePath());
                }
                isSuccess = true;
            }

        } catch (FileNotFoundException e) {
            MLog.d(TAG, "FileNotFoundException,e==" + e.toString());
        } catch (IOException e) {
            MLog.d(TAG, "IOException,e==" + e.toString());
        } finally {
            // Closes the stream on every path, including the early returns above.
            closeStream(otaFileIns);
        }

        return isSuccess;
    }

    private void closeStream(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取当前版本号
     *
     * @param partFileBuff
     * @param kindIndex
     */
    private void getVersionName(byte[] partFileBuff, int kindIndex) {
        // The case number is the part's position in the header. For example, case 2 reads the
        // unsigned byte at 64 + 20 = 84. Any other index adds no version.
        switch (kindIndex) {

            case 2: {
                String ic8107Version = String.format("%d", partFileBuff[20 + OTA_PART_ITEM_HEADER_LENGTH] & 0xFF);
                mChipsVersionList.add(ic8107Version);
                MLog.d(TAG, String.format("ic8107Version:%s", ic8107Version));
            }
            break;

            case 4: {
                String icEPVersion = String.format("%d", partFileBuff[5 + OTA_PART_ITEM_HEADER_LENGTH] & 0xFF);
                MLog.d(TAG, String.format("icEPVersion:%s", icEPVersion));
                mChipsVersionList.add(icEPVersion);
            }
            break;

            case 5: {
                String icTouchVersion = String.format("%d", partFileBuff[3 + OTA_PART_ITEM_HEADER_LENGTH] & 0xFF);
                MLog.d(TAG, String.format("icTouchVersion:%s", icTouchVersion));
                mChipsVersionList.add(icTouchVersion);
            }
            break;

            case 6: {
                // Reads a big-endian short from bytes 64-65, so 0x01 0x2C gives "300"; the value
                // is signed, so values from 0x8000 up print as negative.
                String totalVersion = String.format("%d", bytesToBigShort(partFileBuff, OTA_PART_ITEM_HEADER_LENGTH));
                MLog.d(TAG, String.format("totalVersion:%s", totalVersion));
                mChipsVersionList.add(totalVersion);
            }
            break;

        }
    }


    /**
     * 保存部件文件
     *
     * @param partFileBuff
     * @return
     */
    private boolean savePartFile(byte[] partFileBuff, String savePartItemFilePath) throws IOException {
        // 生成文件
        File fileTemp = new File(savePartItemFilePath);
        //文件有存在？不存在重新创建
        if (!fileTemp.exists()) {
            fileTemp.createNewFile();
        }

        // FileOutputStream truncates an existing file, so a repeated parse replaces old part data
        // instead of appending to it.
        FileOutputStream fos = new FileOutputStream(fileTemp);
        try {
            fos.write(partFileBuff, 0, partFileBuff.length);
        } finally {
            closeStream(fos);
        }

        return true;
    }

    /**
     * 保存头文件信息
     *
     * @param headerBuff
     * @return
     */
    private boolean saveHeadFile(byte[] headerBuff) throws IOException {
        File dir = new File(getOtaTempDir());
        if (!dir.exists()) {
            // mkdir creates only the last folder level and its result is ignored; if the parent is
            // missing, createNewFile below throws IOException.
            dir.mkdir();
        }
        // 生成文件
        File fileTemp = new File(dir, OTA_PART_HEADR_FILE_NAME);
        //文件有存在？不存在重新创建
        if (!fileTemp.exists()) {
            fileTemp.createNewFile();
        }

        mSliceHeaderFilePath = fileTemp.getAbsolutePath();

        FileOutputStream fos = new FileOutputStream(fileTemp);
        try {
            fos.write(headerBuff, 0, headerBuff.length);
        } finally {
            closeStream(fos);
        }

        return true;
    }

    public static short bytesToBigShort(byte[] src, int offset) {
        int value;
        // Joins two bytes high byte first: {0x01, 0x2C} gives 300.
        value = ((src[offset] & 0xFF) << 8) | ((src[offset + 1] & 0xFF));
        return (short) value;
    }


    /**
     * byte[]转int
     *
     * @param bytes
     * @return
     */
    public int byteArrayToIntBig(byte[] bytes) {
        int value = 0;
        // 由高位到低位
        for (int i = 0; i < 4; i++) {
            // The shifts are 24, 16, 8 and 0, so {0, 0, 0x02, 0x00} gives 512.
            int shift = (4 - 1 - i) * 8;
            value += (bytes[i] & 0xFF) << shift;// 往高位游
        }
        return value;
    }

    /**
     * byte[]转int (小端)
     *
     * @param src
     * @param offset
     * @return
     */
    public int bytesToIntLittle(byte[] src, int offset) {
        int value;
        // The low byte comes first: {0x00, 0x02, 0, 0} gives 512. The merge step reverses this
        // with intToBytesLittle.
        value = (src[offset] & 0xFF) | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16) | ((src[offset + 3] & 0xFF) << 24);
        return value;
    }

    public static byte[] intToBytesLittle(int paramInt) {
        //int转字节
        byte[] arrayOfByte = new byte[4];
        // Writes the low byte first: 512 becomes {0x00, 0x02, 0x00, 0x00}, matching the layout of
        // the header's offset field.
        arrayOfByte[3] = (byte) (0xFF & paramInt >> 24);
        arrayOfByte[2] = (byte) (0xFF & paramInt >> 16);
        arrayOfByte[1] = (byte) (0xFF & paramInt >> 8);
        arrayOfByte[0] = (byte) (0xFF & paramInt);
        return arrayOfByte;
    }

    /**
     * byte[]转short (小端)
     *
     * @param bytes
     * @return
     */
    public short bytesToShortLittele(byte[] bytes) {
        short value = 0;
        // 由低位到高位
        for (int i = 0; i < 2; i++) {
            // The shifts are 0 then 8, so {0x34, 0x12} gives 0x1234; the += narrows back to short,
            // so a high byte of 0x80 or more gives a negative value.
            int shift = (i) * 8;
            value += (bytes[i] & 0xFF) << shift;// 往高位游
        }
        return value;
    }

    public long bytesToLong(byte[] byteNum, int allSize) {
        // allSize must be at least byteNum.length, or put overflows, and at least 8, or getLong
        // underflows; the first 8 bytes are read big-endian.
        ByteBuffer buffer = ByteBuffer.allocate(allSize);
        buffer.put(byteNum, 0, byteNum.length);
        buffer.flip();//need flip
        return buffer.getLong();
    }

    private byte[] createNewBytes(byte[] src, int start, int end) {
        // Copies src[start, end), so (buf, 8, 12) returns 4 bytes.
        byte[] dest = new byte[end - start];
        for (int i = start; i < end; i++) {
            dest[i - start] = src[i];
        }
        return dest;
    }

    /**
     * 存储 用来升级OTA 临时文件目录
     *
     * @return
     */
    private String getOtaTempDir() {
        return FileUtils.getRootPath() + File.separator + "sparrow_temp";
    }


    public ArrayList<String> getChipsVersionList() {

        MLog.d(TAG, "mChipsVersionList,size==" + mChipsVersionList.size());

        return mChipsVersionList;
    }

    /**
     * 添加部件项到 MERGE 任务
     */
    public void addPartItemFileToMergeTask(int otaItemIndex) {
        // Out-of-range indexes are ignored, so every call made before a successful parse does
        // nothing. The same index added twice is merged twice.
        if (otaItemIndex < 0 || otaItemIndex >= otaPartItemInfos.size()) {
            return;
        }

        OTAPartItemInfo otaPartItemInfo = otaPartItemInfos.get(otaItemIndex);
        if (otaPartItemInfo != null) {
            partItemMergeTask.add(otaPartItemInfo);
            // Integer division: a part of 2048 bytes records 4, and one of 1000 bytes records 1.
            mergePartItemSize.add((otaPartItemInfo.getPartSize() / 512));
        }
    }

    /**
     * 对于用户选择的升级的项，进行总文件的生成，
     *
     * @return 合成文件路径，失败时返回空字符串
     */
    public String mergeNewOTAFile() {
        boolean isSuccess = false;
        FileInputStream is = null;
        File outFile = null;
        FileOutputStream fos = null;

        // An empty selection returns "" without touching any files.
        if (partItemMergeTask.size() == 0) {
            return "";
        }

        try {
            File headFileTemp = new File(mSliceHeaderFilePath);

            is = new FileInputStream(headFileTemp);
            byte[] headerFileBuff = new byte[OTA_HEADER_LENGTH];
            //读取字节到数组中
            if (is.read(headerFileBuff, 0, OTA_HEADER_LENGTH) != OTA_HEADER_LENGTH) {
                MLog.d(TAG, "mergeNewOTAFile,error1");
                closeStream(is);
                return "";
            }

            // The output file is deleted and recreated before anything is written, so a failure
            // later leaves a partial file at this path.
            outFile = getFinalUpgradeFile(partItemMergeTask);
            fos = new FileOutputStream(outFile);

            //更新总项目信息
            updateHeaderPartTotal(intToByte(partItemMergeTask.size()), headerFileBuff);

            int partCount = partItemMergeTask.size();
            for (int i = 0; i < partCount; i++) {
                OTAPartItemInfo otaPartItemInfo = partItemMergeTask.get(i);
                //更新部分项内容

                //获取分片文件自身文件项信息
                byte[] partItemInfo = otaPartItemInfo.getPartItem();

                //修改SIZE:由于大小没有做改变，略过
                //修改 OFFSET
                int currentOffsetLater = 0;
                // Offsets are chained from the header length: parts of 1024 and 2048 bytes get
                // offsets 512 and 1536, and a third part gets 3584.
                if (i == 0) {
                    //第一项的偏移为头文件长度
                    currentOffsetLater = OTA_HEADER_LENGTH;
                } else {
                    //后续项的偏移 ， 等于上一项偏移 + 上一项大小
                    currentOffsetLater = partItemMergeTask.get(i - 1).getPartOffset()
                            + partItemMergeTask.get(i - 1).getPartSize();
                }

                // Storing the new offset on the shared object lets the next iteration chain from
                // it; the same object also sits in otaPartItemInfos, so its parsed offset is lost.
                otaPartItemInfo.setPartOffset(currentOffsetLater);

                // getPartItem returns the stored array itself, so bytes 8-11 of the saved entry
                // are changed in place before being copied into the header.
                updatePartItemOffsetInfo(partItemInfo, intToBytesLittle(currentOffsetLater));

                //更新头文件的分片文件内容
                updateHeaderPartItemInfo(partItemInfo, headerFileBuff, i);

                //最后一项之后的部件项信息清零
                if (i == partItemMergeTask.size() - 1) {
                    // With 3 picked parts this gives 32 + 3 * 16 = 80, and bytes 80 to 287 are
                    // zeroed; 512 * 9 / 16 = 288 covers entry slots up to index 15, and bytes 288
                    // to 511 are kept.
                    int partEndBeginOffset = OTA_HEADER_PART_ITEM_LENGTH * 2 + (i + 1) * OTA_HEADER_PART_ITEM_LENGTH;
                    resetOtherPartInfo(headerFileBuff, partEndBeginOffset, OTA_HEADER_LENGTH * 9 / 16);
                }

            }

            //写入头文件数据
            fos.write(headerFileBuff, 0, headerFileBuff.length);
            closeStream(is);

            //开始根据头文信息合成文件数据
            for (int i = 0; i < partCount; i++) {
                OTAPartItemInfo otaPartItemInfo = partItemMergeTask.get(i);
                File sliceFileTemp = new File(otaPartItemInfo.getPartItemSavePath());
                is = new FileInputStream(sliceFileTemp);

                int itemSize = otaPartItemInfo.getPartSize();

                byte[] partFileBuff = new byte[itemSize];
                //读取文件数据到相应的数组中
                if (is.read(partFileBuff, 0, itemSize) != itemSize) {
                    MLog.d(TAG, "mergeNewOTAFile,error2,index==" + i);
                    closeStream(is);
                    return "";
                }

                fos.write(partFileBuff, 0, partFileBuff.length);
                closeStream(is);
            }

            isSuccess = true;
        } catch (Exception e) {
            // 合成失败，返回空路径
            MLog.d(TAG, "mergeNewOTAFile,Exception,e==" + e.toString());
        } finally {
            // The output stream is closed on success, on early return and on exception.
            closeStream(fos);
        }

        if (isSuccess && outFile != null) {
            return outFile.getAbsolutePath();
        }

        return "";
    }

    private File getFinalUpgradeFile(ArrayList<OTAPartItemInfo> partItemMergeTask) throws IOException {
        File dir = new File(getOtaTempDir());
        if (!dir.exists()) {
            dir.mkdir();
        }

        String partIdGroups = "";
        for (OTAPartItemInfo otaPartItemInfo : partItemMergeTask) {
            // Part ids 3 and 5 give the name "3_5_.ota" in the temp folder.
            partIdGroups += otaPartItemInfo.getPartId() + "_";
        }

        // 生成文件
        File fileTemp = new File(dir, partIdGroups + ".ota");
        // Deleting the existing file first means an earlier merge with the same part set is
        // replaced rather than reused.
        if (fileTemp.exists()) {
            //如果存在，删除原有文件重新创建
            fileTemp.delete();
        }
        fileTemp.createNewFile();

        return fileTemp;
    }

    private void resetOtherPartInfo(byte[] headerFileBuff, int startIndex, int endIndex) {
        for (int i = startIndex; i < endIndex; i++) {
            headerFileBuff[i] = 0x0;
        }
    }

    private void updateHeaderPartTotal(byte partTotal, byte[] allHeaderInfo) {
        //更新分片文件总数信息
        allHeaderInfo[OTA_HEADER_PART_ITEM_LENGTH] = partTotal;
    }

    private void updatePartItemOffsetInfo(byte[] partItemInfo, byte[] offsetByte) {
        for (int j = 0; j < offsetByte.length; j++) {
            partItemInfo[j + 8] = offsetByte[j];
        }
    }

    private void updateHeaderPartItemInfo(byte[] partItemInfo, byte[] allHeaderInfo, int i) {
        //更新分片文件项文件内容
        for (int j = 0; j < partItemInfo.length; j++) {
            // Entry i is written to bytes 32 + 16 * i through 47 + 16 * i of the header, matching
            // where parsing read it from.
            allHeaderInfo[OTA_HEADER_PART_ITEM_LENGTH * 2 + i * OTA_HEADER_PART_ITEM_LENGTH + j] = partItemInfo[j];
        }
    }

    public ArrayList<Integer> getMergePartItemSize() {
        // Returns the live list, so entries appear here as parts are added to the merge.
        return mergePartItemSize;
    }

    public int byteToInt(byte num) {
        // Masking gives the unsigned value, so (byte) 0xFF gives 255 instead of -1.
        return num & 0xFF;
    }

    public byte intToByte(int num) {
        return (byte) (num & 0xFF);
    }
}
