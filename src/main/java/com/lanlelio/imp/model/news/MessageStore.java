/*
 * Writes RstMessage objects through the MessageDao taken from DaoFactory when the store is
 * constructed. getInstance creates one shared instance on first use and returns it afterwards.
 */
package com.lanlelio.imp.model.news;

import com.lanlelio.dao.DaoFactory;
import com.lanlelio.dao.MessageDao;

/**
 * .消息存储
 */
public final class MessageStore {
    public  static  MessageStore instance;
    public MessageDao messageDao=DaoFactory.getMessageDao();

    public static MessageStore getInstance(){
        if (instance==null){
            instance=new MessageStore();
        }
        return instance;
    }

    public MessageStore() {

    }

    public final void saveMessage(RstMessage message){
        messageDao.insert(message);
    }
}
