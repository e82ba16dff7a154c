package com.cyrelio.read.sdk;

public final class R
{
    private R()
    {
    }
}
