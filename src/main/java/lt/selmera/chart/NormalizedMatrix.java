package lt.selmera.chart;

public class NormalizedMatrix
{
  public double[][] z;

  public final int resolutionX,resolutionY;

  public NormalizedMatrix(int resX,int resY){
    resolutionX=resX;
    resolutionY=resY;
    z=new double[resolutionX][resolutionY];
  }

  public void normalize(double min,double max){
    double diff=max-min;
    for(int y=0;y<resolutionY;y++){
      for(int x=0;x<resolutionX;x++){
        double v=z[x][y];
        z[x][y]=(v-min)/diff;
      }
    }
  }

  public void normalize(){
    double min=Double.MAX_VALUE,max=-Double.MAX_VALUE;
    for(int y=0;y<resolutionY;y++){
      for(int x=0;x<resolutionX;x++){
        if(z[x][y]>max && z[x][y]!=Double.POSITIVE_INFINITY) max=z[x][y];
        if(z[x][y]<min && z[x][y]!=Double.NEGATIVE_INFINITY) min=z[x][y];
      }
    }
    normalize(min,max);
  }

  public void logBase(double base){
    for(int y=0;y<resolutionY;y++){
      for(int x=0;x<resolutionX;x++) z[x][y]=Math.log(z[x][y]+base);
    }
  }

  public void soften3x3(){
    double[][] v=new double[resolutionX+2][resolutionY+2];

    // pad the borders by one cell
    for(int x=0;x<resolutionX;x++){
      System.arraycopy(z[x],0,v[x+1],1,resolutionY);
      v[x+1][0]=v[x+1][1];
      v[x+1][resolutionY+1]=v[x+1][resolutionY];
    }
    System.arraycopy(v[1],0,v[0],0,resolutionY+2);
    System.arraycopy(v[resolutionX],0,v[resolutionX+1],0,resolutionY+2);

    // convolve with a kernel
    for(int y=0;y<resolutionY;y++){
      for(int x=0;x<resolutionX;x++){
        z[x][y]=(v[x][y]*1+v[x+1][y]*2+v[x+2][y]*1+v[x][y+1]*2+v[x+1][y+1]*3+v[x+2][y+1]*2+v[x][y+2]*1+v[x+1][y+2]*2+v[x+2][y+2]*1)/15;
      }
    }
  }

  public void soften5x5(){
    double[][] v=new double[resolutionX+4][resolutionY+4];

    // pad the borders by two cells
    for(int x=0;x<resolutionX;x++){
      System.arraycopy(z[x],0,v[x+2],2,resolutionY);
      v[x+2][0]=v[x+2][1]=v[x+2][2];
      v[x+2][resolutionY+3]=v[x+2][resolutionY+2]=v[x+2][resolutionY+1];
    }
    System.arraycopy(v[2],0,v[0],0,resolutionY+4);
    System.arraycopy(v[2],0,v[1],0,resolutionY+4);
    System.arraycopy(v[resolutionX+1],0,v[resolutionX+2],0,resolutionY+4);
    System.arraycopy(v[resolutionX+1],0,v[resolutionX+3],0,resolutionY+4);

    // convolve with a kernel
    for(int y=0;y<resolutionY;y++){
      for(int x=0;x<resolutionX;x++){
        z[x][y]=(v[x][y]*0+v[x+1][y]*1+v[x+2][y]*2+v[x+3][y]*1+v[x+4][y]*0+
                      v[x][y+1]*1+v[x+1][y+1]*2+v[x+2][y+1]*3+v[x+3][y+1]*2+v[x+4][y+1]*1+
                      v[x][y+2]*2+v[x+1][y+2]*3+v[x+2][y+2]*4+v[x+3][y+2]*3+v[x+4][y+2]*2+
                      v[x][y+3]*1+v[x+1][y+3]*2+v[x+2][y+3]*3+v[x+3][y+3]*2+v[x+4][y+3]*1+
                      v[x][y+4]*0+v[x+1][y+4]*1+v[x+2][y+4]*2+v[x+3][y+4]*1+v[x+4][y+4]*0)/40;
      }
    }
  }

}
