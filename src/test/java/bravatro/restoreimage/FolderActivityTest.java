package bravatro.restoreimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FolderActivityTest extends AppTest {
    @Test
    public void scanListsFoldersWithCounts() throws Exception {
        jpeg("DCIM/Camera/a.jpg", 400, 300, 0);
        jpeg("DCIM/Camera/b.jpg", 800, 600, 2);
        FolderActivity activity = launch();
        assertEquals(1, FolderActivity.itemList.size());
        AdItem camera = FolderActivity.itemList.get(0);
        assertEquals("Camera", camera.folderName);
        assertEquals(2, camera.imageCount);
        assertTrue(camera.thumbnail1 != null);
    }
}
