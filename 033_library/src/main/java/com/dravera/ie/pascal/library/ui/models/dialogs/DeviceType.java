/*
 * Holds the reliability data entered for one device, kept in four part objects created up front,
 * one per DeviceTypeEnum kind. The current kind decides which part each shared getter or setter
 * reads or writes, and which isXxx check is true. Choice strings in the DeviceType2 and
 * DeviceType3 parts select which of their values setChoiceValue and getChoiceValue work on.
 * Combo-box indexes 0 to 4 map to and from the kind, with 0 meaning no kind.
 */
package com.dravera.ie.pascal.library.ui.models.dialogs;

public class DeviceType {

	/**
	 * All four parts exist at all times, so changing the kind through setDeviceTypeEnum keeps the
	 * values already typed into the other parts.
	 */
	private final DeviceType1 deviceType1;
	private final DeviceType2 deviceType2;
	private final DeviceType3 deviceType3;
	private final DeviceType4 deviceType4;
	
	/**
	 * Null after the one-argument constructor; only getDeviceTypeComboIndex handles null, and
	 * every other kind-based method throws NullPointerException until a kind is set.
	 */
	private DeviceTypeEnum deviceTypeEnum;
	private final UseCase useCase;
	
	/**
	 * Gives the copy its own four part objects, so edits to the copy do not reach the source,
	 * while useCase stays the same shared reference.
	 */
	public DeviceType(DeviceType deviceType){
			
		this.deviceTypeEnum = deviceType.deviceTypeEnum;
		this.deviceType1 = new DeviceType1(deviceType.deviceType1);
		this.deviceType2 = new DeviceType2(deviceType.deviceType2);
		this.deviceType3 = new DeviceType3(deviceType.deviceType3);
		this.deviceType4 = new DeviceType4(deviceType.deviceType4);
		this.useCase = deviceType.useCase;
	}
	
	public DeviceType(UseCase useCase){
		this(useCase, null);				
	}
	
	public DeviceType(UseCase useCase, DeviceTypeEnum deviceType){
			
		this.useCase = useCase;
		this.deviceTypeEnum = deviceType;
		this.deviceType1 = new DeviceType1();
		this.deviceType2 = new DeviceType2();
		this.deviceType3 = new DeviceType3();
		this.deviceType4 = new DeviceType4();
	}
	
	public void setDeviceTypeEnum(DeviceTypeEnum deviceTypeEnum){
		this.deviceTypeEnum = deviceTypeEnum;
	}
	
	public DeviceTypeEnum getDeviceTypeEnum(){
		return this.deviceTypeEnum;
	}
	
	public UseCase getUseCase(){
		return this.useCase;
	}
	
	public String getPfhd(){
		return this.deviceType1.getPfhd();
	}
	
	public void setPfhd(String pfhd){
		this.deviceType1.setPfhd(pfhd);
	}
	
	/**
	 * Only kind DeviceType1 reads its own part; every other kind, DeviceType2 and DeviceType3
	 * included, falls through to the DeviceType4 part. setPl, getSilCl and setSilCl route the same
	 * way.
	 */
	public String getPl(){
		if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType1))
			return this.deviceType1.getPl();
		return this.deviceType4.getPl();
	}
	
	public void setPl(String pl){
		if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType1))
			this.deviceType1.setPl(pl);
		else
			this.deviceType4.setPl(pl);
	}
	
	public String getSilCl(){
		if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType1))
			return this.deviceType1.getSilCl();
		return this.deviceType4.getSilCl();
	}
	
	public void setSilCl(String silCl){
		if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType1))
			this.deviceType1.setSilCl(silCl);
		else
			this.deviceType4.setSilCl(silCl);
	}
	
	/**
	 * Each of the four kinds has its own tmt value, so the value seen changes whenever the kind
	 * changes.
	 */
	public String getTmt(){
		if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType1))
			return this.deviceType1.getTmt();
		else if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType2))
			return this.deviceType2.getTmt();
		else if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType3))
			return this.deviceType3.getTmt();
		return this.deviceType4.getTmt();
	}
	
	public void setTmt(String tmt){
		if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType1))
			this.deviceType1.setTmt(tmt);
		else if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType2))
			this.deviceType2.setTmt(tmt);
		else if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType3))
			this.deviceType3.setTmt(tmt);
		else
			this.deviceType4.setTmt(tmt);
	}
	
	/**
	 * Only DeviceType2 and DeviceType3 carry rdf; any other kind reads and writes the DeviceType3
	 * part, as getChoice and setChoice do.
	 */
	public String getRdf(){
		if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType2))
			return this.deviceType2.getRdf();
		return this.deviceType3.getRdf();
	}
	
	public void setRdf(String rdf){
		if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType2))
			this.deviceType2.setRdf(rdf);
		else
			this.deviceType3.setRdf(rdf);
	}
	
	public void setMttfd(String mttfd){
		this.deviceType2.setMttfd(mttfd);
	}
	
	public String getMttfd(){
		return this.deviceType2.getMttfd();
	}
	
	public String getLambdaD(){
		return this.deviceType2.getLambdaD();
	}
	
	public void setLambdaD(String lambdaD){
		this.deviceType2.setLambdaD(lambdaD);
	}
	
	public String getMttf(){
		return this.deviceType2.getMttf();
	}
	
	public void setMttf(String mttf){
		this.deviceType2.setMttf(mttf);
	}
	
	public String getMtbf(){
		return this.deviceType2.getMtbf();
	}
	
	public void setMtbf(String mtbf){
		this.deviceType2.setMtbf(mtbf);
	}
	
	public String getB10(){
		return this.deviceType3.getB10();
	}
	
	public void setB10(String b10){
		this.deviceType3.setB10(b10);
	}
	
	public String getB10d(){
		return this.deviceType3.getB10d();
	}
	
	public void setB10d(String b10d){
		this.deviceType3.setB10d(b10d);
	}
	
	public String getChoice(){
		if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType2))
			return this.deviceType2.getChoice();
		return this.deviceType3.getChoice();
	}
	
	public void setChoice(String key){
		if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType2))
			this.deviceType2.setChoice(key);
		else
			this.deviceType3.setChoice(key);
	}
	
	/**
	 * The stored choice string picks the target field. A new DeviceType2 part starts with choice
	 * DeviceDialog_DeviceType_MTTFD, which matches MTTFd, so the value goes to setMttfd. After
	 * setChoice("mttf") the match ignores case and the value goes to setMttf. A choice matching no
	 * constant throws IllegalArgumentException. For DeviceType1 and DeviceType4 nothing is stored.
	 */
	public void setChoiceValue(String value){
		
		if(getDeviceTypeEnum().equals(DeviceTypeEnum.DeviceType2)){
			
			switch(DeviceType2.DeviceType2Choices.getEnum(getChoice())){
			
				case MTTFd:
					setMttfd(value);
				break;
				
				case LambdaD:
					setLambdaD(value);
				break;
				
				case MTTF:
					setMttf(value);
				break;
				
				case MTBF:
					setMtbf(value);
				break;
				
				default:
				break;
			}
		}else if(getDeviceTypeEnum().equals(DeviceTypeEnum.DeviceType3)){
			
			switch(DeviceType3.DeviceType3Choices.getEnum(getChoice())){
			
				case B10d:
					setB10d(value);
				break;
				
				case B10:
					setB10(value);
				break;
				
				default:
				break;
			}			
		}
	}
	
	/**
	 * Reads back the field that setChoiceValue would write for the same choice; returns null for
	 * DeviceType1 and DeviceType4.
	 */
	public static String getChoiceValue(DeviceType selectedDeviceType){
		
		String choiceValue = null;
		
		if(selectedDeviceType.getDeviceTypeEnum().equals(DeviceTypeEnum.DeviceType2)){
			
			switch(DeviceType2.DeviceType2Choices.getEnum(selectedDeviceType.getChoice())){
			
				case MTTFd:
					choiceValue = selectedDeviceType.getMttfd();
				break;
				
				case LambdaD:
					choiceValue = selectedDeviceType.getLambdaD();
				break;
				
				case MTTF:
					choiceValue = selectedDeviceType.getMttf();
				break;
				
				case MTBF:
					choiceValue = selectedDeviceType.getMtbf();
				break;
				
				default:
				break;
			}
		}else if(selectedDeviceType.getDeviceTypeEnum().equals(DeviceTypeEnum.DeviceType3)){
			
			switch(DeviceType3.DeviceType3Choices.getEnum(selectedDeviceType.getChoice())){
			
				case B10d:
					choiceValue = selectedDeviceType.getB10d();
				break;
				
				case B10:
					choiceValue = selectedDeviceType.getB10();
				break;
				
				default:
				break;
			}		
		}
		return choiceValue;
	}
	
	public boolean isFaultExclusion(){
		return this.deviceTypeEnum.equals(DeviceTypeEnum.DeviceType4);
	}
	
	public boolean isPLSIL(){
		return this.deviceTypeEnum.equals(DeviceTypeEnum.DeviceType1);
	}
	
	public boolean isMTTF(){
		return this.deviceTypeEnum.equals(DeviceTypeEnum.DeviceType2);
	}
	
	public boolean isBIC(){
		return this.deviceTypeEnum.equals(DeviceTypeEnum.DeviceType3);
	}
	
	/**
	 * Index 0 is kept for "no kind"; DeviceType4 is the fall-through and gives 4.
	 */
	public int getDeviceTypeComboIndex(){

		if(deviceTypeEnum == null)
			return 0;
		
		if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType1))
			return 1;
		else if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType2))
			return 2;
		else if(deviceTypeEnum.equals(DeviceTypeEnum.DeviceType3))
			return 3;
		
		return 4;		
	}
	
	/**
	 * Inverse of getDeviceTypeComboIndex: 2 gives DeviceType2, which maps back to 2. Index 0 and
	 * any value outside 1 to 4 give null.
	 */
	public static DeviceTypeEnum getDeviceTypeBySelectionIndex(int index){
		
		if(index == 1)
			return DeviceTypeEnum.DeviceType1;
		else if(index == 2)
			return DeviceTypeEnum.DeviceType2;
		else if(index == 3)
			return DeviceTypeEnum.DeviceType3;
		else if(index == 4)
			return DeviceTypeEnum.DeviceType4;
		return null;
	}
	
	@SuppressWarnings("javadoc")
	public enum DeviceTypeEnum{
		DeviceType1, DeviceType2, DeviceType3, DeviceType4
	}
	
	@SuppressWarnings("javadoc")	
	public enum PL{
		na, a, b, c, d, e
	}
	
	@SuppressWarnings("javadoc")	
	public enum SIL{
		
		/**
		 * getSil returns the string labels "na", "1", "2" and "3".
		 */
		SIL_NA("na"), SIL_1("1"), SIL_2("2"), SIL_3("3");
		
		String sil;
		
		SIL(String sil){
			this.sil = sil;		
		}
		
		public String getSil(){
			return this.sil;
		}
	}
}
