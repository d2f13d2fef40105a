package com.telmenex.mobile.entity.settings;

/**
 * The person data of the personal-information screen. PersonActivity only declares and clears a
 * field of this type, so it has no members.
 */
public class PersonBean {
}
