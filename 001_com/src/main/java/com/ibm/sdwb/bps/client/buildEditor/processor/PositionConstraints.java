package com.ibm.sdwb.bps.client.buildEditor.processor;

/**
 * Where PositionLayout puts one component: its top-left corner and its size. A width or height
 * of -1 stands for the component's preferred width or height.
 */
public class PositionConstraints implements Cloneable
{
  public int x;
  public int y;
  public int width = -1;
  public int height = -1;

  public Object clone()
  {
    PositionConstraints pc = new PositionConstraints();
    pc.x = x;
    pc.y = y;
    pc.width = width;
    pc.height = height;
    return pc;
  }
}
