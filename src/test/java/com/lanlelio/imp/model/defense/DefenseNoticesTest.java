/*
 * Calls DefenseManager.getNoteList against one queued JSON answer. It checks the query that goes
 * out and how the answer is parsed into RtsNotes and RstNotes. The callback runs later, so it
 * parks the response in an array that the test polls.
 */
package com.lanlelio.imp.model.defense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garbenex.mst.httpclient.HttpCallback;
import com.garbenex.mst.httpclient.service.MstJsonResp;
import com.lanlelio.Backend;

import java.util.Arrays;

import okhttp3.HttpUrl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefenseNoticesTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void theNoteListIsParsedIntoTypedNotes() throws Exception {
        // maxRowCount is 12 while pageData holds only one note, so the two counts can be told
        // apart below.
        backend.json("{\"code\":\"200\",\"message\":\"ok\",\"data\":{\"maxRowCount\":12,\"pageData\":[{\"id\":7,"
                + "\"title\":\"防汛通知\",\"content\":\"台风将至\",\"createBy\":\"三防办\",\"createTime\":\"2017-06-01\","
                + "\"receiverName\":[\"张三\",\"李四\"]}]}}");
        // A one-slot array, because the anonymous callback may only capture effectively final
        // locals but still needs to hand back its result.
        final Object[] result = new Object[1];
        // The arguments 1, 10, 2 arrive as receiveType=1, rows=10 and page=2. The parameter order
        // is therefore receive type, row count, page.
        DefenseManager.getInstance().getNoteList(1, 10, 2, new HttpCallback<MstJsonResp<RtsNotes>>() {
            @Override
            public void onSuccess(MstJsonResp<RtsNotes> resp) {
                result[0] = resp;
            }
        });

        HttpUrl url = backend.take().getRequestUrl();
        assertEquals("/client/notes/doFind.do", url.encodedPath());
        assertEquals("1", url.queryParameter("receiveType"));
        assertEquals("2", url.queryParameter("page"));
        assertEquals("10", url.queryParameter("rows"));

        // onSuccess fires asynchronously, so the test idles until the slot is filled.
        assertTrue(Backend.idleUntil(() -> result[0] != null));
        @SuppressWarnings("unchecked")
        RtsNotes notes = ((MstJsonResp<RtsNotes>) result[0]).getData();
        // maxRowCount comes straight from data, not from the length of pageData.
        assertEquals(12, notes.getMaxRowCount());
        RstNotes note = notes.getPageData().get(0);
        assertEquals(7, note.getId());
        assertEquals("防汛通知", note.getTitle());
        // The JSON array of receiver names becomes a List in the same order.
        assertEquals(Arrays.asList("张三", "李四"), note.getReceiverName());
    }
}
