/*
 * Runs FoxFrame.main against an in-process fake FTP server and checks the JPEG frames it writes
 * locally and uploads. Before each test, setUp starts a fresh server with one account,
 * "fox"/"secret", whose home is /up; tearDown stops it. start passes the upload URL through the
 * "ftp" system property and the image paths as arguments. The tests then read the local
 * jpg/NNNNN.jpg frames and frame.jpg, and the server's /up/frame.jpg.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import javax.imageio.ImageIO;
import org.junit.*;
import org.mockftpserver.fake.*;
import org.mockftpserver.fake.filesystem.*;

public class FoxFrameTest {
  FakeFtpServer server = new FakeFtpServer();

  @Before
  public void setUp() {
    UnixFakeFileSystem fs = new UnixFakeFileSystem();
    fs.add(new DirectoryEntry("/up"));
    server.setFileSystem(fs);
    server.addUserAccount(new UserAccount("fox", "secret", "/up"));
    // Port 0 makes the server bind any free port; start reads the real port back after the server
    // has started.
    server.setServerControlPort(0);
    server.start();
  }

  @After
  public void tearDown() {
    server.stop();
  }

  void start(String password, String... images) {
    System.setProperty("ftp", "ftp://fox:" + password + "@localhost:" + server.getServerControlPort() + "/frame.jpg");
    FoxFrame.main(images);
  }

  // grey noise, which a JPEG below best quality blurs
  String png(String name, int width, int height) throws Exception {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    // The fixed seed gives the same noise on every run.
    Random random = new Random(1);
    for (int x = 0; x < width; x++)
      for (int y = 0; y < height; y++)
        image.setRGB(x, y, random.nextInt(256) * 0x10101);
    ImageIO.write(image, "png", new File(name));
    return name;
  }

  @Test
  public void savesAndUploadsEachFrame() throws Exception {
    // Since b.png (height 50) must land in 00001, the missing file in between takes no frame
    // number.
    start("secret", png("a.png", 40, 30), "missing.png", png("b.png", 20, 50));
    BufferedImage source = ImageIO.read(new File("a.png"));
    BufferedImage first = ImageIO.read(new File("jpg/00000.jpg"));
    BufferedImage second = ImageIO.read(new File("jpg/00001.jpg"));
    assertEquals(30, first.getHeight());
    assertEquals(50, second.getHeight());
    assertFalse(new File("jpg/00002.jpg").exists());
    long error = 0;
    for (int x = 0; x < 40; x++)
      for (int y = 0; y < 30; y++)
        error += Math.abs((source.getRGB(x, y) & 255) - (first.getRGB(x, y) & 255));
    // Sums the blue-channel differences over 40 × 30 = 1200 pixels, so the bound means a mean
    // error below 1 per pixel.
    assertTrue("mean error under 1", error < 40 * 30);
    FileEntry uploaded = (FileEntry) server.getFileSystem().getEntry("/up/frame.jpg");
    assertArrayEquals(Files.readAllBytes(new File("frame.jpg").toPath()), uploaded.createInputStream().readAllBytes());
  }

  @Test
  public void wrongPasswordStillSavesLocally() throws Exception {
    start("wrong", png("c.png", 10, 10));
    assertEquals(10, ImageIO.read(new File("frame.jpg")).getWidth());
    // With the login refused, the local frame is still written but nothing reaches /up.
    assertNull(server.getFileSystem().getEntry("/up/frame.jpg"));
  }
}
