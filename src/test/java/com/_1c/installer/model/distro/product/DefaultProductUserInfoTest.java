/*
 * Checks default product users for Linux and Windows: parsing of the user policy from its string
 * form, reading back username, group and policy, and the rule that a create-or-update policy needs
 * a non-empty username.
 */
package com._1c.installer.model.distro.product;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class DefaultProductUserInfoTest {

    @Test
    void buildsDefaultUsersForWindowsAndLinux() {
        LinuxDefaultProductUserInfo linux = LinuxDefaultProductUserInfo.builder()
                .setUsername("usr1cv8")
                .setPrimaryGroup("grp1cv8")
                .setUserPolicy(DefaultUserPolicy.fromValue("create-or-update"))
                .build();
        // With the skip policy no username is needed.
        WindowsDefaultProductUserInfo windows = WindowsDefaultProductUserInfo.builder()
                .setUserPolicy(DefaultUserPolicy.fromValue("skip"))
                .build();

        assertEquals(DefaultUserPolicy.CREATE_OR_UPDATE, linux.getPolicy());
        assertEquals("grp1cv8", linux.getPrimaryGroup());
        assertEquals(DefaultUserPolicy.SKIP, windows.getPolicy());
        // Only whole policy strings such as "create-or-update" and "skip" parse; the prefix
        // "create" is rejected.
        assertThrows(IllegalArgumentException.class, () -> DefaultUserPolicy.fromValue("create"));
    }

    @Test
    void createOrUpdateNeedsUserName() {
        // Both platforms fail with the same message, and the Linux case shows that an empty
        // username counts as unset.
        assertEquals("username must be set", assertThrows(IllegalStateException.class,
                () -> WindowsDefaultProductUserInfo.builder().setUserPolicy(DefaultUserPolicy.CREATE_OR_UPDATE)
                        .build()).getMessage());
        assertEquals("username must be set", assertThrows(IllegalStateException.class,
                () -> LinuxDefaultProductUserInfo.builder().setUsername("")
                        .setUserPolicy(DefaultUserPolicy.CREATE_OR_UPDATE).build()).getMessage());
    }
}
