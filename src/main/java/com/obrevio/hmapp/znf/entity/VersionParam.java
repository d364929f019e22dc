/*
 * Request parameter holding only Version; it inherits ParamParentBean's getAllData unchanged.
 */
package com.obrevio.hmapp.znf.entity;

public class VersionParam extends ParamParentBean
{
    private String Version;

    public String getVersion()
    {
        return Version;
    }

    public void setVersion(String value)
    {
        this.Version = value;
    }
}
