package com.bratetra.layout.activity.user;

/**
 * The picture step of the channel's details: ChannelModify3Activity (its show takes the picture
 * and returns the uploaded imagePath).
 */
public class ChannelModify2Activity extends ChannelModify3Activity {
}
