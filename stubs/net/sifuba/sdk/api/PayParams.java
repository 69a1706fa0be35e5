// Stand-in for the channel SDK's payment order (not rebuilt here): see SFPlatform.
package net.sifuba.sdk.api;

public class PayParams {
	private int price;
	String orderId;
	private String roleId;
	private String roleName;
	private String serverId;

	public void setPrice(int price) {
		this.price = price;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	@Override
	public String toString() {
		return "price=" + price + " orderId=" + orderId + " roleId=" + roleId + " roleName=" + roleName
				+ " serverId=" + serverId;
	}
}
