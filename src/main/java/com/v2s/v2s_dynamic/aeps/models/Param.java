/*
 * Simple XML mapping of one Param element, given as a name attribute and a value attribute.
 */
package com.v2s.v2s_dynamic.aeps.models;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One name/value pair of the device's additional_info (for example the serial number "srno").
 */
@Root(name = "Param", strict = false)
public class Param {

    @Attribute(name = "name")
    public String name;

    @Attribute(name = "value", required = false)
    public String value;

}
