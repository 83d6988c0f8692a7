/*
 * Builds web, document and application links and checks that paths given with a leading slash come
 * back relative to the distro root. It also checks that application links keep their arguments and
 * component key, and that build names a missing display name or product key.
 */
package com._1c.installer.model.distro.link;

import com.google.common.collect.ImmutableList;
import org.junit.jupiter.api.Test;

import java.nio.file.Paths;

import static com._1c.installer.model.distro.Fixtures.PRODUCT;
import static com._1c.installer.model.distro.Fixtures.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DistroLinkInfoTest {

    @Test
    void buildsLinksWithPathsRelativeToDistroRoot() {
        DistroWebLinkInfo web = DistroWebLinkInfo.builder().setId("site").setDisplayName("Site")
                .setProductKey(PRODUCT).setUrl("https://1c.ru").build();
        DistroDocumentLinkInfo doc = DistroDocumentLinkInfo.builder().setId("manual").setDisplayName("Manual")
                .setProductKey(PRODUCT).setPath("/docs/index.html").build();
        DistroApplicationLinkInfo app = DistroApplicationLinkInfo.builder().setId("run").setDisplayName("Run")
                .setProductKey(PRODUCT).setComponentKey(key("client")).setPath("/bin/1cv8")
                .setArgs(ImmutableList.of("ENTERPRISE")).setWorkingDirectory("/bin").build();

        assertEquals("Site", web.getDisplayName());
        // "/docs/index.html" loses its leading slash and equals the relative path docs/index.html.
        assertEquals(Paths.get("docs", "index.html"), doc.getPath());
        assertEquals(Paths.get("bin", "1cv8"), app.getPath());
        // The working directory is made relative the same way, with "/bin" becoming bin.
        assertEquals(Paths.get("bin"), app.getWorkingDirectory());
        assertEquals(ImmutableList.of("ENTERPRISE"), app.getArgs());
        assertEquals(key("client"), app.getComponentKey());

        // Only the display name is left unset here, so the message identifies it.
        assertEquals("displayName must be set", assertThrows(IllegalStateException.class,
                () -> DistroWebLinkInfo.builder().setId("site").setProductKey(PRODUCT).setUrl("u").build())
                .getMessage());
        // Document links need a product key too; without one, build fails with this message.
        assertEquals("productKey must be set", assertThrows(IllegalStateException.class,
                () -> DistroDocumentLinkInfo.builder().setId("manual").setDisplayName("Manual").setPath("/d").build())
                .getMessage());
    }
}
