/*
 * Tracks the progress of the configuring as an index into the nodes, in the order they were added.
 * restart resets the index and every node's flags, and setCurrentStatusByMessageWhat moves to the
 * node with a given code. The remaining methods mark or read the current node. Every method after
 * adding needs at least one node, because the current node is read straight from the list by
 * index.
 */
package com.espressif.iot.ui.android;

import java.util.ArrayList;
import java.util.List;

/**
 * The nodes of the configuring in the order they were added, and the current one. The service's
 * clock thread and its status handler both use it, so every method holds the manager's lock.
 */
public class ConfigStatusNodeManager
{
    private final List<ConfigStatusNode> mNodeList = new ArrayList<ConfigStatusNode>();
    
    /**
     * Starts at 0. While the list is empty, any read of the current node throws
     * IndexOutOfBoundsException.
     */
    private int mCurrentIndex;
    
    public synchronized void addConfigStatusNode(ConfigStatusNode node)
    {
        mNodeList.add(node);
    }
    
    /** The first node becomes current again and no node is finished */
    public synchronized void restart()
    {
        mCurrentIndex = 0;
        for (ConfigStatusNode node : mNodeList)
        {
            node.setIsFinished(false);
            node.setIsSuc(false);
        }
    }
    
    /** The node of the message code becomes current; an unknown code changes nothing */
    public synchronized void setCurrentStatusByMessageWhat(int msgWhat)
    {
        // When two nodes share a code, the first one in list order wins.
        for (int i = 0; i < mNodeList.size(); i++)
        {
            if (mNodeList.get(i).getMsgWhat() == msgWhat)
            {
                mCurrentIndex = i;
                return;
            }
        }
    }
    
    public synchronized void setCurrentConfigStatusNodeSuc()
    {
        // The nested calls can take the lock again because Java monitors are reentrant.
        getCurrentConfigStatusNode().setIsFinished(true);
        getCurrentConfigStatusNode().setIsSuc(true);
    }
    
    /**
     * Ends the configuring at the current node. While the current node is the first one or a step
     * that succeeded, the step after it is the one that ended, and it becomes current.
     */
    public synchronized void setFinished()
    {
        ConfigStatusNode node = getCurrentConfigStatusNode();
        // With nodes A, B and C, current A moves to B and B is marked finished. If B is current
        // and finished, C becomes current and is finished. If B is current and unfinished, B
        // itself is marked finished. The last node never moves forward.
        if ((mCurrentIndex == 0 || node.getIsFinished()) && mCurrentIndex + 1 < mNodeList.size())
        {
            mCurrentIndex++;
        }
        getCurrentConfigStatusNode().setIsFinished(true);
    }
    
    /** Whether the current node succeeded */
    public synchronized void setIsSuc(boolean isSuc)
    {
        getCurrentConfigStatusNode().setIsSuc(isSuc);
    }
    
    public synchronized int getCurrentProgressValue()
    {
        return getCurrentConfigStatusNode().getProgress();
    }
    
    public synchronized ConfigStatusNode getCurrentConfigStatusNode()
    {
        return mNodeList.get(mCurrentIndex);
    }
}
