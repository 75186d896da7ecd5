/*
 * Drives every endpoint through MockMvc in a full Spring Boot context, with both storage configs
 * pointed at a fresh temporary folder so that each stored object can be checked as a file on disk.
 * The upload helper sends a multipart file whose bytes are "bytes of " plus the file name, call
 * parses each answer from JSON, and result asserts isOk 1 and unwraps the result object. All tests
 * share one folder for the whole run, so they keep apart by using distinct file names or product
 * codes such as P1, LIST and KEYS.
 */
package com.quatelor.imageManager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatelor.imageManager.api.paramBean.ImageManagerParamBean;
import com.quatelor.imageManager.api.resultBean.ImageManagerResultBean;
import com.quatelor.imageManager.api.service.ExcelUploadManagerService;
import com.quatelor.pojo.api.BaseResultBean;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Every job through the running context, with the storage stand-in on a temporary folder behind an
 * endpoint whose name holds "-internal".
 */
@SpringBootTest
@AutoConfigureMockMvc
class ImageManagerApplicationTest {

    static final Path STORAGE = createStorage();

    /**
     * The "-internal" host. Uploads are expected to answer imagePath without it, while getList,
     * getUrl and getAutoThumbnailUrl keep it.
     */
    static final String ENDPOINT = "http://oss-internal.test/";

    /**
     * Replaces the two storage configs before the context starts. Objects land under STORAGE/oss
     * and videos under STORAGE/vod, and every expected key starts with the "image/" url.
     */
    @DynamicPropertySource
    static void storage(DynamicPropertyRegistry registry) {
        registry.add("storageOss", () -> "{\"url\":\"image/\",\"imageDomain\":\"http://img.test/\",\"folder\":\""
                + STORAGE.resolve("oss") + "\",\"endpoint\":\"" + ENDPOINT + "\"}");
        registry.add("storageVideoVod", () -> "{\"folder\":\"" + STORAGE.resolve("vod") + "\",\"endpoint\":\"http://vod.test/\"}");
    }

    @Autowired
    MockMvc mockMvc;

    /**
     * The Excel manager is called as a bean, not over HTTP.
     */
    @Resource
    ExcelUploadManagerService excelUploadManagerService;

    @Test
    void uploadStoresByEachManagersPathRuleAndDropsInternalFromImagePath() throws Exception {
        // Comment and content uploads file under today's date, so the expected paths are built
        // from it. A run that crosses midnight can see a different date.
        String date = new SimpleDateFormat("yyyyMMdd").format(new Date());

        JSONObject comment = upload("commentimagemanager", "a.jpg", "");
        assertEquals(1, comment.getIntValue("isOk"));
        assertEquals("http://oss.test/image/commentImage/" + date + "/a.jpg", result(comment).getString("imagePath"));
        assertEquals("http://img.test/", result(comment).getString("imageDomain"));
        assertArrayEquals(bytes("a.jpg"), Files.readAllBytes(object("image/commentImage/" + date + "/a.jpg")));

        String content = result(upload("contentimagemanager", "b.jpg", "")).getString("imagePath");
        // Content uploads put digits and an underscore before the name, so only the shape of the
        // path is matched.
        assertTrue(content.matches("http://oss\\.test/image/contentImage/" + date + "/\\d+_b\\.jpg"), content);

        // Product uploads use the productSysCode as the folder in place of the date.
        JSONObject product = upload("productimagemanager", "c.jpg", "P1");
        assertEquals("http://oss.test/image/productImage/P1/c.jpg", result(product).getString("imagePath"));
        assertTrue(Files.exists(object("image/productImage/P1/c.jpg")));
    }

    @Test
    void productUploadNeedsASafeProductSysCode() throws Exception {
        assertEquals("商品编码不能为空", upload("productimagemanager", "bad.jpg", "").getString("message"));
        // Each of these codes would let the key leave its product folder. Each must answer isOk 0
        // with the same message.
        for (String productSysCode : new String[] { "a/b", ".." }) {
            JSONObject answer = upload("productimagemanager", "bad.jpg", productSysCode);
            assertEquals(0, answer.getIntValue("isOk"));
            assertEquals("商品编码不合法", answer.getString("message"));
        }
        // The whole storage tree is walked, so a file written anywhere by any rejected upload
        // fails the test.
        try (Stream<Path> files = Files.walk(STORAGE)) {
            assertFalse(files.anyMatch(file -> file.endsWith("bad.jpg")));
        }
    }

    @Test
    void uploadWithoutMultipartOrFileAnswersAnError() throws Exception {
        // The first call has no multipart body, the second is multipart with no file, and the
        // third is a video upload with no file. Each must still answer JSON with isOk 0.
        assertEquals(0, call(post("/contentimagemanager/upload")).getIntValue("isOk"));
        assertEquals(0, call(multipart("/contentimagemanager/upload").param("fileName", "a.jpg")).getIntValue("isOk"));
        assertEquals(0, call(multipart("/customizevideomanager/upload")).getIntValue("isOk"));
    }

    @Test
    void folderIsCreatedListedAndDeleted() throws Exception {
        // The listing marks a folder by ending its key with "/".
        assertEquals(1, call(get("/maintainimagemanager/createFolder").param("storagePath", "image/folders/x")).getIntValue("isOk"));
        assertEquals("image/folders/x/", folders().getJSONObject(0).getString("storagePath"));
        assertEquals(1, call(get("/maintainimagemanager/delFolder").param("storagePath", "image/folders/x")).getIntValue("isOk"));
        // Only x is deleted. The parent folder image/folders remains, so the listing is expected
        // to succeed and come back empty.
        assertTrue(folders().isEmpty());
    }

    @Test
    void getListAnswersEachImageWithItsOwnPath() throws Exception {
        // The LIST code keeps other tests' uploads out of this listing. The entries are expected
        // in name order.
        upload("productimagemanager", "one.jpg", "LIST");
        upload("productimagemanager", "two.jpg", "LIST");
        JSONArray list = call(get("/productimagemanager/getList").param("storagePath", "image/productImage/LIST")).getJSONArray("result");
        assertEquals(2, list.size());
        // Unlike upload's imagePath, list entries keep the internal endpoint.
        assertEquals(ENDPOINT + "image/productImage/LIST/one.jpg", list.getJSONObject(0).getString("imagePath"));
        assertEquals(ENDPOINT + "image/productImage/LIST/two.jpg", list.getJSONObject(1).getString("imagePath"));
        assertEquals("two.jpg", list.getJSONObject(1).getString("fileName"));
    }

    @Test
    void downAnswersTheStoredBytes() throws Exception {
        JSONObject down = call(get("/productimagemanager/down").param("storagePath", uploadedKey("down.jpg")));
        // fastjson sends the bytes as Base64, so they are decoded before comparing.
        assertArrayEquals(bytes("down.jpg"), Base64.getDecoder().decode(result(down).getString("content")));
    }

    @Test
    void deleteRemovesTheObject() throws Exception {
        String key = uploadedKey("delete.jpg");
        assertEquals(1, call(get("/productimagemanager/delete").param("storagePath", key)).getIntValue("isOk"));
        assertFalse(Files.exists(object(key)));
        // Once the object is gone, a download of the same key must answer isOk 0.
        assertEquals(0, call(get("/productimagemanager/down").param("storagePath", key)).getIntValue("isOk"));
    }

    @Test
    void copyAnswersTheKeyOfACopy() throws Exception {
        String key = uploadedKey("copy.jpg");
        // The copy's key comes back in storagePath. It must sit in the same folder under a new
        // name and hold the same bytes.
        String copyKey = result(call(get("/productimagemanager/copy").param("storagePath", key))).getString("storagePath");
        assertTrue(copyKey.startsWith("image/productImage/KEYS/") && !copyKey.equals(key), copyKey);
        assertArrayEquals(bytes("copy.jpg"), Files.readAllBytes(object(copyKey)));
    }

    @Test
    void autoThumbnailUrlAndUrlAnswerTheObjectsUrl() throws Exception {
        String key = uploadedKey("url.jpg");
        for (String job : new String[] { "getAutoThumbnailUrl", "getUrl" }) {
            JSONObject answer = result(call(get("/productimagemanager/" + job).param("storagePath", key)));
            // Both jobs answer a URL in storagePath: the internal endpoint, the key, then a query
            // string.
            assertTrue(answer.getString("storagePath").startsWith(ENDPOINT + key + "?"), answer.toString());
        }
        // A key with no object behind it must answer isOk 0.
        assertEquals(0, call(get("/productimagemanager/getUrl").param("storagePath", key + ".gone")).getIntValue("isOk"));
    }

    @Test
    void securityTokenAnswersTheConfiguredImageDomain() throws Exception {
        JSONObject token = result(call(get("/contentimagemanager/getSecurityToken").param("fileName", "t.jpg")));
        assertEquals("http://img.test/", token.getString("imageDomain"));
        assertNotNull(token.getString("securityToken"));
    }

    @Test
    void videoUploadAnswersAVideoIdWhoseUrlIsKnown() throws Exception {
        MockMultipartFile file = new MockMultipartFile("file", "v.mp4", "video/mp4", bytes("v.mp4"));
        JSONObject uploaded = result(call(multipart("/customizevideomanager/upload").file(file)));
        String videoId = uploaded.getString("videoId");
        // The test expects the upload's imagePath and getUrl's playUrl to be the same: the vod
        // endpoint followed by the id.
        assertEquals("http://vod.test/" + videoId, uploaded.getString("imagePath"));
        JSONObject url = call(get("/customizevideomanager/getUrl").param("videoId", videoId));
        assertEquals("http://vod.test/" + videoId, result(url).getString("playUrl"));
        assertEquals(0, call(get("/customizevideomanager/getUrl").param("videoId", "unknown")).getIntValue("isOk"));
    }

    @Test
    void videoSecurityTokenAnswersAToken() throws Exception {
        JSONObject token = call(get("/customizevideomanager/getSecurityToken").param("fileName", "v.mp4"));
        assertEquals(1, token.getIntValue("isOk"));
        assertEquals("v.mp4", result(token).getString("fileName"));
        assertNotNull(result(token).getString("securityToken"));
    }

    @Test
    void excelUploadStoresUnderExcelUploadAndAnswersItsUrl() throws Exception {
        ImageManagerParamBean paramBean = new ImageManagerParamBean();
        paramBean.setFileName("sheet.xlsx");
        paramBean.setContent(bytes("sheet.xlsx"));
        // Because this is a direct call, no request binding happens: the bean is filled by hand,
        // and storagePath and productSysCode stay null.
        BaseResultBean uploaded = excelUploadManagerService.doUpload(paramBean);
        String key = ((ImageManagerResultBean) uploaded.getResult()).getStoragePath();
        // The key is image/excelUpload/ followed by the bare name, with no date or digits.
        assertEquals("image/excelUpload/sheet.xlsx", key);
        assertArrayEquals(bytes("sheet.xlsx"), Files.readAllBytes(object(key)));

        ImageManagerParamBean urlParamBean = new ImageManagerParamBean();
        urlParamBean.setStoragePath(key);
        String url = ((ImageManagerResultBean) excelUploadManagerService.getUrl(urlParamBean).getResult()).getStoragePath();
        assertTrue(url.startsWith(ENDPOINT + key + "?"), url);
    }

    private JSONArray folders() throws Exception {
        return call(get("/maintainimagemanager/getDirectoryList").param("storagePath", "image/folders")).getJSONArray("result");
    }

    /**
     * Every key made here shares image/productImage/KEYS/, so the down, delete, copy and url tests
     * each need their own file name.
     */
    private String uploadedKey(String fileName) throws Exception {
        return result(upload("productimagemanager", fileName, "KEYS")).getString("storagePath");
    }

    /**
     * productSysCode is sent on every upload and is left empty for managers that ignore it.
     */
    private JSONObject upload(String manager, String fileName, String productSysCode) throws Exception {
        MockMultipartFile file = new MockMultipartFile("file", fileName, "image/jpeg", bytes(fileName));
        return call(multipart("/" + manager + "/upload").file(file).param("productSysCode", productSysCode));
    }

    private JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        // The body is read as UTF-8 so that non-ASCII messages compare correctly.
        return JSON.parseObject(mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    private static JSONObject result(JSONObject answer) {
        // Passing the message makes a failed call show its error text in the assertion.
        assertEquals(1, answer.getIntValue("isOk"), answer.getString("message"));
        return answer.getJSONObject("result");
    }

    private static byte[] bytes(String fileName) {
        // Each file's bytes are derived from its name, so any later read can be checked without
        // keeping them.
        return ("bytes of " + fileName).getBytes(StandardCharsets.UTF_8);
    }

    private static Path object(String key) {
        // Keys map to files under STORAGE/oss, the folder given in the storageOss config.
        return STORAGE.resolve("oss").resolve(key);
    }

    private static Path createStorage() {
        try {
            return Files.createTempDirectory("imageManager");
        } catch (IOException e) {
            // A folder that can't be created stops the class from loading, and with it every test.
            throw new IllegalStateException(e);
        }
    }
}
